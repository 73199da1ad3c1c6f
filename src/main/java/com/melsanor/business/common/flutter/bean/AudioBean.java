/*
 * Holds an audio item's url, local path and duration, filled from a raw map by parsingMap.
 */
package com.melsanor.business.common.flutter.bean;

import com.melsanor.util.MapValueUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * 音频Bean
 */
public class AudioBean implements Serializable {
    public String url;
    public String path;
    public int duration;


    public void parsingMap(Map audioMap) {
        this.duration = MapValueUtil.getInt(audioMap, "duration");
        // The cast throws ClassCastException when the stored value is not a String; a missing key
        // simply leaves null.
        this.url = (String) audioMap.get("url");
        this.path = (String) audioMap.get("path");
    }

    public Map resultMap() {
        return null;
    }
}
