/*
 * Mutable pair of an int code and a text string, both public.
 */
package app.holder;

public class IntStringHolderAlt {
    public int code;
    public String text;

    public IntStringHolderAlt(int code, String text) {
        this.code = code;
        this.text = text;
    }
}
