/*
 * Immutable pair of two strings, first and second, set at construction.
 */
package app.holder;

public class StringPairHolder {
    public final String first;
    public final String second;

    public StringPairHolder(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
