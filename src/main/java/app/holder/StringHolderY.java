/*
 * Mutable single-string holder with a public, reassignable value field.
 */
package app.holder;

public class StringHolderY {
    public String value;

    public StringHolderY(String value) {
        this.value = value;
    }
}
