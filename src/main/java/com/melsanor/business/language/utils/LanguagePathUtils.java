/*
 * Builds absolute paths under the app's private files directory, rooted at
 * <filesDir>/language_res/. Each directory result ends with a separator, so file names are
 * appended directly. For module "home" and language "en", getLanguageFile gives
 * <root>home/stable/home_en.json and getTempLanguageFile gives
 * <root>home/stable/home_en_temp.json.
 */
package com.melsanor.business.language.utils;

import android.content.Context;

import java.io.File;

public class LanguagePathUtils {

    // 创建目录和文件的路径
    public static String joinPath(String baseDir, String subDir, String prefix, String suffix) {
        // Adds a separator only between subDir and prefix, so baseDir must already end with one.
        return baseDir + subDir + File.separator + prefix + suffix;
    }

    // 获取模块目录
    public static String getModuleDir(Context context, String moduleName, String langType) {
        String baseDir = getRootDir(context);
        return baseDir  + moduleName + File.separator + langType + File.separator;
    }

    // 获取基本目录
    public static String getRootDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "language_res" + File.separator;
    }

    // 定义方法获取语言包文件路径
    public static String getLanguageFile(Context context, String moduleName, String languageName) {
        String langDir = getStableDir(context, moduleName);
        // 生成具体文件的路径
        return langDir + moduleName + "_" + languageName + ".json";
    }

    // 定义方法获取临时语言包文件路径
    public static String getTempLanguageFile(Context context, String moduleName, String languageName) {
        String langDir = getStableDir(context, moduleName);
        // 生成具体文件的路径
        return langDir + moduleName + "_" + languageName + "_temp" + ".json";
    }

    public static String getStableDir(Context context, String moduleName) {
        return getRootDir(context) + moduleName + File.separator + "stable" + File.separator;
    }
}
