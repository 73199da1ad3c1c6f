/*
 * Holds a text string and a boolean flag, both fixed at construction.
 */
package app.holder;

public class StringBoolHolderO {
    public final String text;
    public final boolean flag;

    public StringBoolHolderO(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }
}
