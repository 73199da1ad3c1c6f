/*
 * Mutable pair of an int value and a text string, both public.
 */
package app.holder;

public class IntStringHolder {
    public int value;
    public String text;

    public IntStringHolder(int value, String text) {
        this.value = value;
        this.text = text;
    }
}
