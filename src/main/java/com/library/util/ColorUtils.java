package com.library.util;

import androidx.annotation.ColorInt;

/**
 * 颜色工具类
 */
public class ColorUtils {

    /**
     * 将说指定的颜色值转换成 #FFFFFFFF 格式的字符串(字母部分都是大写)
     * @param color 指定的颜色值
     * @return 返回 #FFFFFFFF 格式的字符串
     */
    public static String colorInt2HexAlpha(@ColorInt int color) {
        // The full 32-bit value is printed with alpha first, e.g. 0xFF00FF00 becomes "#FF00FF00".
        return String.format("#%08X", color);
    }
}
