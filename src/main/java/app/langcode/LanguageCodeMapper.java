package app.langcode;

import app.cache.LanguageCache;

/**
 * LanguageCache under the name the language config worker uses.
 */
public interface LanguageCodeMapper<R, T> extends LanguageCache<R, T> {
}
