/*
 * Factory that keeps a map and load parameters and builds a CacheSyncAction over them on each
 * create call.
 */
package app.cache.action;

import app.language2.LangLoadParams;

import java.util.concurrent.ConcurrentHashMap;

public class CacheSyncActionFactory implements ActionFactory {
    private final LangLoadParams request;
    private final ConcurrentHashMap<?, ?> cache;

    public CacheSyncActionFactory(
            ConcurrentHashMap<?, ?> cache,
            LangLoadParams request) {
        this.request = request;
        this.cache = cache;
    }

    @Override
    public Action create() {
        // Callers must pass a String-to-String map, because this generic cast is not checked at
        // runtime.
        return new CacheSyncAction((ConcurrentHashMap<String, String>) cache, request);
    }
}
