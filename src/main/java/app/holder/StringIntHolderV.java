/*
 * Immutable name-and-int pair whose fields the constructor fixes for good.
 */
package app.holder;

public class StringIntHolderV {
    public final String name;
    public final int value;

    public StringIntHolderV(String name, int value) {
        this.name = name;
        this.value = value;
    }
}
