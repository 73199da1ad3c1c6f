/*
 * Reads the background-music path, start, volume and nested play mode from a map.
 */
package com.melsanor.business.common.flutter.bean.tiny;

import com.melsanor.util.MapValueUtil;

import java.util.Map;

/**
 * describe :微课背景音bean
 */

public class TinyBgmBean {
    public String path;
    public int start;
    public TinyBgmModeBean playMode;
    public float volume;

    public TinyBgmBean() {
    }

    public Map<String, Object> resultMap() {
        return null;
    }

    public TinyBgmBean parsingMap(Map<String, Object> map) {
        // Returns null, not this, for a null map, so chained callers must check the result.
        if (map == null) {
            return null;
        }
        start = MapValueUtil.getInt(map, "start");
        path = (String) map.get("path");
        volume = MapValueUtil.getFloat(map, "volume");
        // playMode is always replaced with a new bean, even when the map has no playMode entry.
        playMode = new TinyBgmModeBean();
        playMode.parsingMap((Map<String, Object>) map.get("playMode"));
        return this;
    }

}
