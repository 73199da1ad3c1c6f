/*
 * Produces the absolute path of a language pack in the stable directory, shaped like
 * LanguagePathUtils.getLanguageFile but with the name taken from the converter. For example, "en"
 * for module "home" gives <filesDir>/language_res/home/stable/home_en.json.
 */
package com.melsanor.business.language.utils;

import android.content.Context;

import com.library.util.LanguageUtil;

import mapping.Converter;

/**
 * description : 标准语言包下载稳定路径命名生成工具
 */
public class StableFileNameBuilder extends BaseFileNameBuilder{

    @Override
    public String buildFileName(Context context, LanguageUtil.Language language,
                                Converter<String, LanguageUtil.Language> languageManager, String moduleName) {

        final String stableDir = LanguagePathUtils.getStableDir(
                context,
                moduleName
        );

        return stableDir + moduleName + "_" + languageManager.convert(language) + ".json";
    }
}
