/*
 * Immutable pair of a name string and an int value.
 */
package app.holder;

public class StringIntHolder {
    public final String name;
    public final int value;

    public StringIntHolder(String name, int value) {
        this.name = name;
        this.value = value;
    }
}
