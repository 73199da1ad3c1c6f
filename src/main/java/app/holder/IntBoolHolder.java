/*
 * Stores an int and a boolean in private fields set by the constructor.
 */
package app.holder;

public class IntBoolHolder {
    private int value;
    private boolean flag;

    public IntBoolHolder(int value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }
}
