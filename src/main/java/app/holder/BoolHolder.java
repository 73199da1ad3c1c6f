/*
 * Immutable wrapper for one boolean set once by the constructor.
 */
package app.holder;

public class BoolHolder {
    public final boolean value;

    public BoolHolder(boolean value) {
        this.value = value;
    }
}
