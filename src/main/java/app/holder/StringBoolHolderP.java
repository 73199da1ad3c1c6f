/*
 * Immutable text-and-flag pair whose fields are final once the constructor runs.
 */
package app.holder;

public class StringBoolHolderP {
    public final String text;
    public final boolean flag;

    public StringBoolHolderP(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }
}
