/*
 * Immutable pair of two strings, fixed at construction.
 */
package app.homework.invite;

public class KeyValue {
    public final String key;
    public final String value;
    public KeyValue(String k, String v) {
        key = k;
        value = v;
    }
}
