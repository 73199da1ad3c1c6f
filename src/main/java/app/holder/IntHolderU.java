/*
 * Immutable wrapper for one int value, final once the constructor runs.
 */
package app.holder;

public class IntHolderU {
    public final int value;

    public IntHolderU(int value) {
        this.value = value;
    }
}
