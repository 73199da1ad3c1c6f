/*
 * Mutable wrapper for one string that callers may reassign later.
 */
package app.holder;

public class StringHolderM {
    public String value;

    public StringHolderM(String value) {
        this.value = value;
    }
}
