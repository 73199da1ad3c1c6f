package com.melsanor.util;

import androidx.annotation.Nullable;

import com.library.util.NumberUtil;

import java.util.Map;

public class MapValueUtil {

    /**
     * 获取Map中key对应的int
     *
     * @param map map
     * @param key key
     * @return int型的value
     */
    public static int getInt(@Nullable Map<String, Object> map, String key) {
        int ret = 0;
        if (map != null) {
            Object o = map.get(key);
            if (o instanceof Integer) {
                ret = (int) o;
            }
        }
        return ret;
    }

    /**
     * 获取Map中key对应的boolean
     *
     * @param map map
     * @param key key
     * @return boolean型的value
     */
    @Nullable
    public static Boolean getBoolean(@Nullable Map<String, Object> map, String key) {
        Boolean ret = null;
        if (map != null) {
            Object o = map.get(key);
            if (o instanceof Boolean) {
                ret = (boolean) o;
            }
        }
        return ret;
    }

    /**
     * 获取float
     *
     * @param map 传入的map
     * @param key key
     * @return float
     */
    public static float getFloat(@Nullable Map<String, Object> map, String key) {
        float ret = 0;
        if (map != null) {
            Object o = map.get(key);
            if (o != null) {
                ret = NumberUtil.parseFloat(o);
            }
        }
        return ret;
    }


}
