/*
 * Boolean flag plus text string, each fixed by the constructor and final.
 */
package app.holder;

public class BoolStringPairHolderAlt {
    public final boolean flag;
    public final String text;

    public BoolStringPairHolderAlt(boolean flag, String text) {
        this.flag = flag;
        this.text = text;
    }
}
