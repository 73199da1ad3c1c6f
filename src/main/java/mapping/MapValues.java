package mapping;

import java.util.Map;

public class MapValues {

    /**
     * The value under key, or defaultValue when the map is null or holds no value there.
     */
    public static Object getOrDefault(Map<String, ?> map, String key, Object defaultValue) {
        Object value = map == null ? null : map.get(key);
        return value == null ? defaultValue : value;
    }
}
