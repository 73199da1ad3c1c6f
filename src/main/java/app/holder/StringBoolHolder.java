/*
 * Immutable pair of a text string and a boolean flag, both final.
 */
package app.holder;

public class StringBoolHolder {
    public final String text;
    public final boolean flag;

    public StringBoolHolder(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }
}
