/*
 * Mutable pair of a text string and a boolean flag, both public.
 */
package app.holder;

public class StringBoolHolderS {
    public String text;
    public boolean flag;

    public StringBoolHolderS(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }
}
