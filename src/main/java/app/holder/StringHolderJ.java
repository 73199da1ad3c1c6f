/*
 * Holds a single string in a final field fixed at construction.
 */
package app.holder;

public class StringHolderJ {
    public final String value;

    public StringHolderJ(String value) {
        this.value = value;
    }
}
