/*
 * Action that passes its load parameters and stored String map to the singleton
 * LanguageDataManager's updateLanguageData when executed; the constructor stores both unchecked.
 */
package app.cache.action;

import app.language2.LangLoadParams;

import java.util.concurrent.ConcurrentHashMap;

import language.LanguageDataManager;

public class CacheSyncAction implements Action {
    private final LangLoadParams request;
    private ConcurrentHashMap<String, String> cache;

    public CacheSyncAction(ConcurrentHashMap<String, String> cache,LangLoadParams request) {
        this.request = request;
        this.cache = cache;
    }

    @Override
    public void execute() {
        // Each execute call repeats the update with the same map and parameters.
        LanguageDataManager.getInstance().updateLanguageData(request, cache);
    }
}
