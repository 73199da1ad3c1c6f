/*
 * Factory that holds one map and wraps that same map in a new CacheClearAction on each create
 * call.
 */
package app.cache.action;

import java.util.concurrent.ConcurrentHashMap;

public class CacheClearActionFactory implements ActionFactory {
    private final ConcurrentHashMap<?, ?> cache;

    public CacheClearActionFactory(ConcurrentHashMap<?, ?> cache) {
        this.cache = cache;
    }

    @Override
    public Action create() {
        return new CacheClearAction(cache);
    }
}
