/*
 * A module's languages as a map of items, together with the module name and its current language.
 */
package app.language;

import java.util.Map;

public interface ModuleLanguages {

    String getModuleName();
    String getCurrentLanguage();

    void setLanguageMap(Map<String, LanguageItem> languages);
    Map<String, LanguageItem> getLanguageMap();
}
