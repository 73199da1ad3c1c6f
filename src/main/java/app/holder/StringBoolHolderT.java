/*
 * Immutable text string and boolean flag, stored as passed and never changed.
 */
package app.holder;

public class StringBoolHolderT {
    public final String text;
    public final boolean flag;

    public StringBoolHolderT(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }
}
