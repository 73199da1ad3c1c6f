package app.factory;

import locator.ServiceLocator;

/**
 * Where RouterInit registers each contract's implementation; lookups go through
 * locator.ServiceLocator, which keeps the entries.
 */
public class ServiceRegistry {

    public static void register(Class<?> contract, String key, Class<?> implementation, boolean singleton) {
        ServiceLocator.register(contract, key, implementation, singleton);
    }
}
