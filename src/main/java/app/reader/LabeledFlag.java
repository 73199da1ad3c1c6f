/*
 * Pairs a text label with an on/off flag, both fixed at construction.
 */
package app.reader;

public class LabeledFlag {
    public final String text;
    public final boolean enabled;
    public LabeledFlag(String text, boolean enabled) {
        this.text = text;
        this.enabled = enabled;
    }
}
