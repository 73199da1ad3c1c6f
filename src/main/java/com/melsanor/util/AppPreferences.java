/*
 * Keeps process-wide key/value settings in memory, reached through a lazily created singleton.
 * Callers store any object under a key and read it back either raw or through typed getters. A
 * typed getter falls back to its default when the key is absent or the stored type does not match.
 * Nothing is written to disk, so the values last only as long as the process.
 */
package com.melsanor.util;

import java.util.HashMap;

/**
 * 动态变化的配置
 */
public class AppPreferences {
    private volatile static AppPreferences instance;

    private final HashMap<String, Object> values;

    private AppPreferences() {
        values = new HashMap<>();
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock ensures only one instance is created.
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences();
                }
            }
        }
        return instance;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public boolean getBoolean(String key, boolean def) {
        Object value = values.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        } else {
            return def;
        }
    }

    public long getLong(String key, long def) {
        Object value = get(key);
        // Only a boxed Long matches. For example, put(k, 5) stores an Integer, so getLong(k, -1)
        // then returns -1.
        if (value instanceof Long) {
            return (Long) value;
        } else {
            return def;
        }
    }

    public String getString(String key, String def) {
        Object value = get(key);
        // Any non-null value is turned into text through toString, so a stored Long 42 reads back
        // as "42". def is used only when the key is absent or mapped to null.
        if (value != null) {
            return value.toString();
        } else {
            return def;
        }
    }

    public void put(String key, Object object) {
        values.put(key, object);
    }

    public void remove(String key) {
        values.remove(key);
    }
}
