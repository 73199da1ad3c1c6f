/*
 * Holds a boolean flag and a string, both final once constructed.
 */
package app.holder;

public class BoolStringHolderN {
    public final boolean flag;
    public final String text;

    public BoolStringHolderN(boolean flag, String text) {
        this.flag = flag;
        this.text = text;
    }
}
