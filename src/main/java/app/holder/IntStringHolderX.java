/*
 * Immutable pair of an int code and a text string, both final.
 */
package app.holder;

public class IntStringHolderX {
    public final int code;
    public final String text;

    public IntStringHolderX(int code, String text) {
        this.code = code;
        this.text = text;
    }
}
