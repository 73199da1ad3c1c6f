/*
 * Implements ModuleLanguages over a fixed module key and name plus a replaceable map of language
 * items. The key is returned as the current language. The map is null until setLanguageMap is
 * called and is stored as given, not copied.
 */
package com.melsanor.business.language.bean;

import java.util.Map;

import app.language.LanguageItem;
import app.language.ModuleLanguages;

public class ModuleInfoBean implements ModuleLanguages {
    private final String moduleKey;
    private Map<String, LanguageItem> subModules;
    private final String moduleName;

    public ModuleInfoBean(String moduleKey, String moduleName){
        this.moduleKey = moduleKey;
        this.moduleName = moduleName;
    }

    @Override
    public String getCurrentLanguage() {
        return this.moduleKey;
    }

    @Override
    public Map<String, LanguageItem> getLanguageMap() {
        return this.subModules;
    }

    @Override
    public void setLanguageMap(Map<String, LanguageItem> languageMap) {
        this.subModules = languageMap;
    }

    @Override
    public String getModuleName() {
        return this.moduleName;
    }
}
