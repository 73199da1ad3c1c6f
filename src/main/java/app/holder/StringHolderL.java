/*
 * Wraps one string in a final public field set by the constructor.
 */
package app.holder;

public class StringHolderL {
    public final String value;

    public StringHolderL(String value) {
        this.value = value;
    }
}
