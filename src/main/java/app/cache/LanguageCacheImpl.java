/*
 * Takes convert from DefaultLanguageCodeMapper, so getLanguageCode and keyOf return its String
 * code.
 */
package app.cache;

import com.library.util.LanguageUtil;

import app.langcode.DefaultLanguageCodeMapper;

public class LanguageCacheImpl extends DefaultLanguageCodeMapper implements LanguageCache<String, LanguageUtil.Language> {
}
