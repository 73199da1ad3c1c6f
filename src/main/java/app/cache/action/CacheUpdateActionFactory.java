/*
 * Factory that keeps a map and load parameters and builds a CacheUpdateAction over them on each
 * create call.
 */
package app.cache.action;

import app.language2.LangLoadParams;

import java.util.concurrent.ConcurrentHashMap;

public class CacheUpdateActionFactory implements ActionFactory {
    private ConcurrentHashMap<?, ?> cache;
    private LangLoadParams request;

    public CacheUpdateActionFactory(
            ConcurrentHashMap<?, ?> cache,
            LangLoadParams request) {
        this.cache = cache;
        this.request = request;
    }

    @Override
    public Action create() {
        // The map must hold String keys and values, because the generic cast here is unchecked.
        return new CacheUpdateAction((ConcurrentHashMap<String, String>) cache, request);
    }
}
