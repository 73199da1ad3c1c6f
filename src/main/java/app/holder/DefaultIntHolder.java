/*
 * The no-argument constructor sets value to 4; label starts null either way.
 */
package app.holder;

public class DefaultIntHolder {
    public int value;
    public String label;

    public DefaultIntHolder() {
        this(4);
    }

    public DefaultIntHolder(int value) {
        this.value = value;
    }
}
