/*
 * Action that passes its load parameters and stored String map to the singleton
 * LanguageDataManager's cacheLanguageData when executed.
 */
package app.cache.action;

import app.language2.LangLoadParams;

import java.util.concurrent.ConcurrentHashMap;

import language.LanguageDataManager;

public class CacheWriteAction implements Action {
    private final ConcurrentHashMap<String, String> cache;
    private final LangLoadParams request;

    public CacheWriteAction(
            ConcurrentHashMap<String, String> cache,
            LangLoadParams request) {
        this.cache = cache;
        this.request = request;
    }

    @Override
    public void execute() {
        // Each execute call repeats the write with the same map and parameters.
        LanguageDataManager.getInstance().cacheLanguageData(request, cache);
    }
}
