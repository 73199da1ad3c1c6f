/*
 * Holds one int in a public field that callers may overwrite.
 */
package app.holder;

public class IntHolderW {
    public int value;

    public IntHolderW(int value) {
        this.value = value;
    }
}
