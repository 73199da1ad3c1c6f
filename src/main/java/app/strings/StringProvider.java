/*
 * Contract that Strings delegates to: plain text lookup by key, and formatted lookup by key with
 * arguments.
 */
package app.strings;

public interface StringProvider {
    public String getText(String key);
    public String format(String key, Object... args);
}
