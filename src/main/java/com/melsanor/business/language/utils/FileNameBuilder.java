/*
 * Contract for turning a module and a language into a language-pack file name, where the converter
 * maps the language to the string used in the name.
 */
package com.melsanor.business.language.utils;

import android.content.Context;

import com.library.util.LanguageUtil;

import mapping.Converter;

/**
 * description : 文件命名借口
 */
public interface FileNameBuilder {

    String buildFileName(Context context,
                         LanguageUtil.Language language,
                         Converter<String, LanguageUtil.Language> languageManager,
                         String moduleName);

}
