/*
 * Builds a relative name and ignores context. Module "home" with a converter giving "en" yields
 * "home" + separator + "home_en.json", which is "home/home_en.json" on Android.
 */
package com.melsanor.business.language.utils;

import android.content.Context;

import com.library.util.LanguageUtil;

import java.io.File;

import mapping.Converter;

/**
 * description : 小语种文件命名工具
 */
public class LanguageFileNameBuilder extends BaseFileNameBuilder{

    @Override
    public String buildFileName(Context context, LanguageUtil.Language language,
                                Converter<String, LanguageUtil.Language> languageManager, String moduleName) {
        return moduleName + File.separator + moduleName + "_" + languageManager.convert(language) + ".json";
    }
}
