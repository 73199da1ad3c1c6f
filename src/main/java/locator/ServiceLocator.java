package locator;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.factory.ServiceEntry;
import logging.Logger;

/**
 * Holds the contract-to-implementation bindings that RouterInit registers and hands out their
 * instances. Entries flagged as singletons are created once; the others on every lookup.
 */
public class ServiceLocator {
    private static final Map<Class<?>, Map<String, ServiceEntry>> entries = new HashMap<>();
    private static final Map<Class<?>, Object> singletons = new HashMap<>();

    public static synchronized void register(Class<?> contract, String key, Class<?> implementation, boolean singleton) {
        Map<String, ServiceEntry> byKey = entries.get(contract);
        if (byKey == null) {
            byKey = new LinkedHashMap<>();
            entries.put(contract, byKey);
        }
        byKey.put(key, new ServiceEntry(key, implementation, singleton));
    }

    public static <T> T get(Class<T> contract) {
        List<T> all = getAll(contract);
        return all.isEmpty() ? null : all.get(0);
    }

    public static <T> T get(Class<T> contract, String key) {
        ServiceEntry entry;
        synchronized (ServiceLocator.class) {
            Map<String, ServiceEntry> byKey = entries.get(contract);
            entry = byKey == null ? null : byKey.get(key);
        }
        return entry == null ? null : contract.cast(instanceOf(entry));
    }

    public static <T> T getService(Class<T> contract) {
        return get(contract);
    }

    public static <T> T getService(Class<T> contract, String key) {
        return get(contract, key);
    }

    public static <T> T getServiceByPath(Class<T> contract, String path) {
        return get(contract, path);
    }

    public static <T> T find(Class<T> contract) {
        return get(contract);
    }

    public static <T> List<T> getAll(Class<T> contract) {
        List<ServiceEntry> found;
        synchronized (ServiceLocator.class) {
            Map<String, ServiceEntry> byKey = entries.get(contract);
            if (byKey == null) {
                return Collections.emptyList();
            }
            found = new ArrayList<>(byKey.values());
        }
        List<T> services = new ArrayList<>();
        for (ServiceEntry entry : found) {
            Object service = instanceOf(entry);
            if (service != null) {
                services.add(contract.cast(service));
            }
        }
        return services;
    }

    private static Object instanceOf(ServiceEntry entry) {
        Class<?> implementation = entry.getImplementation();
        if (!entry.isSingleton()) {
            return create(implementation);
        }
        synchronized (singletons) {
            Object instance = singletons.get(implementation);
            if (instance == null) {
                instance = create(implementation);
                if (instance != null) {
                    singletons.put(implementation, instance);
                }
            }
            return instance;
        }
    }

    private static Object create(Class<?> implementation) {
        try {
            // Kotlin objects and Java holders expose their one instance as INSTANCE.
            Field field = implementation.getField("INSTANCE");
            if (implementation.isAssignableFrom(field.getType())) {
                return field.get(null);
            }
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
        }
        try {
            Constructor<?> constructor = implementation.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }
}
