/*
 * Immutable single-boolean wrapper; its value cannot change after construction.
 */
package app.holder;

public class BoolHolderR {
    public final boolean value;

    public BoolHolderR(boolean value) {
        this.value = value;
    }
}
