/*
 * Immutable wrapper for a single int index fixed at construction.
 */
package app.holder;

public class IndexHolder {
    public final int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
