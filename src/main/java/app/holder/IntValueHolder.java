/*
 * Immutable single-int holder whose value is fixed by the constructor.
 */
package app.holder;

public class IntValueHolder {
    public final int value;

    public IntValueHolder(int value) {
        this.value = value;
    }
}
