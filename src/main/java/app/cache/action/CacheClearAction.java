/*
 * Action that casts its stored map, unchecked, to String keys and values and passes it to the
 * singleton LanguageDataManager's mergeMemoryCache when executed.
 */
package app.cache.action;

import java.util.concurrent.ConcurrentHashMap;

import language.LanguageDataManager;

public class CacheClearAction implements Action {
    private final ConcurrentHashMap<?, ?> cache;

    public CacheClearAction(ConcurrentHashMap<?, ?> cache) {
        this.cache = cache;
    }

    @Override
    public void execute() {
        LanguageDataManager.getInstance().mergeMemoryCache((ConcurrentHashMap<String, String>) cache);
    }
}
