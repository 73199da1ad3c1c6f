/*
 * Caches one instance per class in a static concurrent map, creating it on first request through
 * the given InstanceCreator, or the default one when none is passed.
 */
package app.cache3;

import androidx.annotation.NonNull;

import app.factory.InstanceCreator;

import app.provider.DefaultCreatorProvider;

import app.logging.Logger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class SingletonPool {
    private static final Map<Class, Object> instances = new ConcurrentHashMap<>();

    public static <I, T extends I> T getInstance(Class<I> clazz,
                                                 InstanceCreator factory) throws Exception {
        if (null == clazz) {
            return null;
        }
        if (null == factory) {
            factory = DefaultCreatorProvider.get();
        }
        // The stored object is cast to T unchecked, so the caller's type argument must fit what
        // the creator built.
        T ret = (T) getOrCreate(clazz, factory);

        Logger.debug("[SingletonPool]   get instance of class = %s, result = %s", clazz, ret);

        return ret;
    }

    @NonNull
    private static Object getOrCreate(@NonNull Class clazz,
                                      @NonNull InstanceCreator factory) throws Exception {
        // 不加锁快速获取
        Object instance = instances.get(clazz);
        if (null != instance) {
            return instance;
        }
        // 加锁再获取一次
        synchronized (instances) {
            instance = instances.get(clazz);
            if (null == instance) {
                Logger.debug("[SingletonPool] >>> create instance: %s", clazz);
                instance = factory.create(clazz);
                // A null result is not stored, so the next request asks the creator again.
                if (null != instance) {
                    instances.put(clazz, instance);
                }
            }
        }
        return instance;
    }
}
