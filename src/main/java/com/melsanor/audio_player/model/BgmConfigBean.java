/*
 * Holds background music settings sent from Flutter and fills them from a loose map, keeping the
 * old value of any key that is absent or of the wrong type.
 */
package com.melsanor.audio_player.model;

import java.util.Map;

import bgm.model.BgmPlayMode;

/**
 * 背景音乐设置：文件路径、起播位置（毫秒）、音量（0~1）与淡入淡出 / 循环方式
 */
public class BgmConfigBean {

    public String path;

    public int start;

    public float volume = 1f;

    public BgmPlayMode playMode;

    /**
     * 由 Flutter 传来的参数（path、start、volume、playMode）填充；缺少的项保持原值
     */
    @SuppressWarnings("unchecked")
    public void parsingMap(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        Object value = map.get("path");
        if (value instanceof String) {
            path = (String) value;
        }
        value = map.get("start");
        if (value instanceof Number) {
            // Any numeric type is accepted and truncated, e.g. 1500.7 gives 1500.
            start = ((Number) value).intValue();
        }
        value = map.get("volume");
        if (value instanceof Number) {
            volume = ((Number) value).floatValue();
        }
        value = map.get("playMode");
        if (value instanceof Map) {
            // A map under playMode always replaces the old object with a fresh one rather than
            // merging into it.
            playMode = new BgmPlayMode();
            playMode.loadFromMap((Map<String, Object>) value);
        }
    }

    @Override
    public String toString() {
        return "BgmConfigBean{path='" + path + "', start=" + start + ", volume=" + volume + ", playMode=" + playMode + "}";
    }
}
