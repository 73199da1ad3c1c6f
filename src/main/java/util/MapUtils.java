/*
 * Map lookup with a fallback, delegating to MapValues.getOrDefault.
 */
package util;

import java.util.Map;

import mapping.MapValues;

public class MapUtils {

    public static Object getValue(Map<String, ?> map, String key, Object defaultValue) {
        return MapValues.getOrDefault(map, key, defaultValue);
    }
}
