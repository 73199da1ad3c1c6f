/*
 * Name string and int value, both final and set at construction.
 */
package app.holder;

public class StringIntHolderN {
    public final String name;
    public final int value;

    public StringIntHolderN(String name, int value) {
        this.name = name;
        this.value = value;
    }
}
