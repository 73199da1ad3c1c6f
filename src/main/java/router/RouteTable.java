/*
 * Maps route urls to fragment classes in one table that getInstance builds lazily. That first call
 * lets each RouteRegistry returned by ServiceLocator register into it. register and find both pass
 * the url through CacheKeys.normalize, so a lookup matches only in that normalized form.
 */
package router;

import java.util.HashMap;
import java.util.Map;

import app.cache3.CacheKeys;
import locator.ServiceLocator;

/**
 * Fragment pages by route url (scheme://host/path, case ignored), filled once by every
 * registered RouteRegistry.
 */
public class RouteTable {
    private static RouteTable instance;

    /**
     * Registering the same normalized url again replaces the class. find returns null for an
     * unknown url.
     */
    private final Map<String, Class<?>> pages = new HashMap<>();

    public static synchronized RouteTable getInstance() {
        if (instance == null) {
            instance = new RouteTable();
            for (RouteRegistry registry : ServiceLocator.getAll(RouteRegistry.class)) {
                registry.registerFragments(instance);
            }
        }
        return instance;
    }

    public void register(String url, Class<?> fragmentClass) {
        pages.put(CacheKeys.normalize(url), fragmentClass);
    }

    public Class<?> find(String url) {
        return pages.get(CacheKeys.normalize(url));
    }
}
