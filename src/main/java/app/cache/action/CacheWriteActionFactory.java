/*
 * Factory that keeps a map and load parameters and builds a CacheWriteAction over them on each
 * create call.
 */
package app.cache.action;

import app.language2.LangLoadParams;

import java.util.concurrent.ConcurrentHashMap;

public class CacheWriteActionFactory implements ActionFactory {
    private final ConcurrentHashMap<?, ?> cache;
    private final LangLoadParams request;

    public CacheWriteActionFactory(
            ConcurrentHashMap<?, ?> cache,
            LangLoadParams request) {
        this.cache = cache;
        this.request = request;
    }

    @Override
    public Action create() {
        // Callers must pass a String-to-String map; the generic cast does not verify entry types.
        return new CacheWriteAction((ConcurrentHashMap<String, String>) cache, request);
    }
}
