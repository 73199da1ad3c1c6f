/*
 * Single-string holder; the value is final and set at construction.
 */
package app.holder;

public class StringHolderQ {
    public final String value;

    public StringHolderQ(String value) {
        this.value = value;
    }
}
