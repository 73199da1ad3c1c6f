/*
 * Text string plus boolean flag in public fields callers may reassign.
 */
package app.holder;

public class StringBoolHolderZ {
    public String text;
    public boolean flag;

    public StringBoolHolderZ(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }
}
