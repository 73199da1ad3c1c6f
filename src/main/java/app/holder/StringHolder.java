/*
 * Immutable wrapper for one string set once by the constructor.
 */
package app.holder;

public class StringHolder {
    public final String value;

    public StringHolder(String value) {
        this.value = value;
    }
}
