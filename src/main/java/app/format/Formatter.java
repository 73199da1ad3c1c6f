package app.format;

/**
 * Turns a value into text.
 */
public interface Formatter<T> {
    String format(T value);
}
