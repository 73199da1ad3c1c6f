package mapping;

/**
 * Maps a value to another form, e.g. a language to its file-name code.
 */
public interface Converter<R, T> {
    R convert(T value);
}
