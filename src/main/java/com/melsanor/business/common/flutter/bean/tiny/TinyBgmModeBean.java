/*
 * Holds the five integer play-mode settings of background music, filled by parsingMap through
 * MapValueUtil.getInt under keys matching the field names.
 */
package com.melsanor.business.common.flutter.bean.tiny;

import com.melsanor.util.MapValueUtil;

import java.util.Map;

/**
 * describe :微课背景音播放模式
 */

public class TinyBgmModeBean {
    public int loop;
    public int fadeIn;
    public int fadeInTime;
    public int fadeOut;
    public int fadeOutTime;

    public TinyBgmModeBean() {
    }

    public Map<String, Object> resultMap() {
        return null;
    }

    /**
     * Called by TinyBgmBean.parsingMap with the nested playMode map, which may be null when that
     * entry is absent.
     */
    public void parsingMap(Map<String, Object> map) {
        loop = MapValueUtil.getInt(map, "loop");
        fadeIn = MapValueUtil.getInt(map, "fadeIn");
        fadeInTime = MapValueUtil.getInt(map, "fadeInTime");
        fadeOut = MapValueUtil.getInt(map, "fadeOut");
        fadeOutTime = MapValueUtil.getInt(map, "fadeOutTime");
    }


}
