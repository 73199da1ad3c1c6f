/*
 * Stores a name that becomes the middle directory: new
 * ModuleFileNamer("x").getLanguageFilePath(ctx, "en", "home") gives <root>home/x/home_en.json. The
 * method argument, not the field, forms the outer directory and the file prefix.
 */
package com.melsanor.business.language.utils;

import android.content.Context;

/**
 * description : 各模块的文件命名工具。每个模块必须通过 FileNamer 来获取文件路径。
 */
public class ModuleFileNamer {

    private final String moduleName;

    public ModuleFileNamer(String moduleName) {
        this.moduleName = moduleName; // 初始化 moduleName
    }

    public String getLanguageFilePath(Context context, String languageName, String moduleName) {
        // 获取模块目录
        String moduleDir = LanguagePathUtils.getModuleDir(context, moduleName, this.moduleName);
        return moduleDir + moduleName + "_" + languageName + ".json"; // 返回完整文件路径
    }
}
