/*
 * Immutable pair of a boolean flag and a text string, stored as passed.
 */
package app.holder;

public class BoolStringPairHolder {
    public final boolean flag;
    public final String text;

    public BoolStringPairHolder(boolean flag, String text) {
        this.flag = flag;
        this.text = text;
    }
}
