package app.langcode;

import com.library.util.LanguageUtil;

/**
 * A language's locale name ("en-us", "zh-cn", "zh-tw"...), which tells all supported languages
 * apart.
 */
public class DefaultLanguageCodeMapper implements LanguageCodeMapper<String, LanguageUtil.Language> {

    @Override
    public String convert(LanguageUtil.Language language) {
        return language.getLocaleName();
    }
}
