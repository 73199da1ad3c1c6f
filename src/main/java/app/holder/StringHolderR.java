/*
 * Immutable string wrapper whose value the constructor fixes for good.
 */
package app.holder;

public class StringHolderR {
    public final String value;

    public StringHolderR(String value) {
        this.value = value;
    }
}
