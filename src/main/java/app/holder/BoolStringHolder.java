/*
 * Immutable pair of a boolean flag and a text string.
 */
package app.holder;

public class BoolStringHolder {
    public final boolean flag;
    public final String text;

    public BoolStringHolder(boolean flag, String text) {
        this.flag = flag;
        this.text = text;
    }
}
