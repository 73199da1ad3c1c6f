/*
 * Wraps one string in a public field callers may replace.
 */
package app.holder;

public class StringHolderZ {
    public String value;

    public StringHolderZ(String value) {
        this.value = value;
    }
}
