package app.cache;

import mapping.Converter;

/**
 * Maps a language to the code its language packages are named and versioned by; keyOf and
 * getLanguageCode are convert under the names callers use.
 */
public interface LanguageCache<R, T> extends Converter<R, T> {

    default R getLanguageCode(T language) {
        return convert(language);
    }

    default R keyOf(T language) {
        return convert(language);
    }
}
