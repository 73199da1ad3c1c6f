/*
 * Settings item backed by a single map that callers fill through addAll.
 */
package ui.settings.item;

import java.util.HashMap;
import java.util.Map;

public class MapItem implements MapConvertible {
    private final Map<String, Object> map = new HashMap<>();

    @Override
    public Map<String, Object> toMap() {
        // Returns this same map, so changes a caller makes to it also change the item.
        return map;
    }

    public MapItem addAll(Map<String, Object> otherMap) {
        // For duplicate keys, the incoming value replaces the existing one.
        map.putAll(otherMap);
        return this;
    }

}
