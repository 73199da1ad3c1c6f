/*
 * Holds one string in a public field that can be overwritten.
 */
package app.holder;

public class StringHolderO {
    public String value;

    public StringHolderO(String value) {
        this.value = value;
    }
}
