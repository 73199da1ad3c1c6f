/*
 * Maps audio play settings between a raw map and five int fields; resultMap writes back the same
 * keys that parsingMap reads, so one round trip keeps all five values.
 */
package com.melsanor.business.common.flutter.bean.audio;

import com.melsanor.util.MapValueUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PlayModeBean implements Serializable {
    public int loop;
    public int fadeIn;
    public int fadeInTime;
    public int fadeOut;
    public int fadeOutTime;

    public void parsingMap(Map sizeMap) {
        // Each field is read with MapValueUtil.getInt under its own key.
        this.loop = MapValueUtil.getInt(sizeMap, "loop");
        this.fadeIn = MapValueUtil.getInt(sizeMap, "fadeIn");
        this.fadeInTime = MapValueUtil.getInt(sizeMap, "fadeInTime");
        this.fadeOut = MapValueUtil.getInt(sizeMap, "fadeOut");
        this.fadeOutTime = MapValueUtil.getInt(sizeMap, "fadeOutTime");
    }

    public Map resultMap() {
        // Each int field is boxed to an Integer when stored, so a value of 0 is kept as Integer 0
        // and not left out.
        Map result = new HashMap();
        result.put("loop", loop);
        result.put("fadeIn", fadeIn);
        result.put("fadeInTime", fadeInTime);
        result.put("fadeOut", fadeOut);
        result.put("fadeOutTime", fadeOutTime);
        return result;
    }
}
