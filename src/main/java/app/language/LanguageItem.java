/*
 * One selectable language of a module, exposing its names, id and selection state, with commit,
 * loading of a string map result, and binding to load parameters.
 */
package app.language;

import java.util.Map;

import app.laload.LaLoadResult;

import app.language2.LangLoadParams;

public interface LanguageItem {

    String getModuleName();
    String getName();
    String getLanguageName();
    String getLanguageId();
    boolean isSelected();

    void commit();
    void load(LaLoadResult<LangLoadParams, Map<String, String>> result);
    <T extends LangLoadParams> void bind(T bean);
}
