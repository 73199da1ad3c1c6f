/*
 * Wraps a HashMap whose keys are lowercased on both get and put, so "Foo" and "foo" share one
 * entry; put ignores empty keys and null values.
 */
package app.cache3;

import android.text.TextUtils;

import java.util.HashMap;

@SuppressWarnings("unused")
public class KeyedCache<T> {
    private final HashMap<String, T> entries = new HashMap<>();

    public T get(String key) {
        return entries.get(CacheKeys.normalize(key));
    }

    public T put(String key, T value) {
        if (TextUtils.isEmpty(key) || value == null) {
            return null;
        }
        return entries.put(CacheKeys.normalize(key), value);
    }
}
