package app.language;

import com.library.util.LanguageUtil;

import language.LanguageDataManager;

/**
 * Loads the texts of the current language again, e.g. after another account signed in.
 */
public class LanguageTextLoader {

    public void load() {
        LanguageDataManager manager = LanguageDataManager.getInstance();
        LanguageUtil.Language current = manager.getCurrentLanguage();
        manager.switchLanguage(current != null ? current : LanguageUtil.getLanguage());
    }
}
