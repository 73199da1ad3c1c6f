/*
 * Holds one string in a public field callers may reassign.
 */
package app.holder;

public class MutableStringHolder {
    public String value;

    public MutableStringHolder(String value) {
        this.value = value;
    }
}
