/*
 * Immutable wrapper around a single string, final once constructed.
 */
package app.holder;

public class StringHolderP {
    public final String value;

    public StringHolderP(String value) {
        this.value = value;
    }
}
