/*
 * Immutable single-string holder whose value cannot change after construction.
 */
package app.holder;

public class StringHolderK {
    public final String value;

    public StringHolderK(String value) {
        this.value = value;
    }
}
