/*
 * Holds one string in a final field, unchangeable after construction.
 */
package app.holder;

public class StringHolderS {
    public final String value;

    public StringHolderS(String value) {
        this.value = value;
    }
}
