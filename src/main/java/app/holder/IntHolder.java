/*
 * Mutable wrapper for one int whose value can be reassigned.
 */
package app.holder;

public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
