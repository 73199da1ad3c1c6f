/*
 * Action that asks the singleton LanguageDataManager to fetchRemoteData for its load parameters
 * when executed, handing it the stored String map.
 */
package app.cache.action;

import app.language2.LangLoadParams;

import java.util.concurrent.ConcurrentHashMap;

import language.LanguageDataManager;

public class CacheUpdateAction implements Action {
    private final ConcurrentHashMap<String, String> cache;
    private final LangLoadParams request;

    public CacheUpdateAction(
            ConcurrentHashMap<String, String> cache,
            LangLoadParams request) {
        this.cache = cache;
        this.request = request;
    }

    @Override
    public void execute() {
        // Runs on the thread that calls execute; ActionRunner calls it on the caller's own thread.
        LanguageDataManager.getInstance().fetchRemoteData(request, cache);
    }
}
