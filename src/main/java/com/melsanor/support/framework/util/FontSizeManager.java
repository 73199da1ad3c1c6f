/*
 * Works out the app's text scale from the fontSize stored on Teacher. level() maps that string to
 * one of three fixed levels, and each getter calls it again, so a changed setting shows on the
 * next call. When no level matches, getFontScale uses the system configuration's fontScale, and
 * getTextScale, getScale and isStandardFontSize all derive from that one value.
 */
package com.melsanor.support.framework.util;

import android.content.res.Resources;

import com.library.base.R;
import com.melsanor.dao.Teacher;

/**
 * 应用内字号：账号设置了字号等级（Teacher.fontSize）时锁定为该等级的缩放，否则跟随系统字号
 */
public class FontSizeManager {

    /**
     * Each level pairs the scale it forces with the string resource that names it on screen.
     */
    private enum Level {
        SMALL(0.9f, R.string.font_size_small),
        MEDIUM(1.0f, R.string.font_size_medium),
        LARGE(1.15f, R.string.font_size_large);

        final float scale;
        final int textRes;

        Level(float scale, int textRes) {
            this.scale = scale;
            this.textRes = textRes;
        }
    }

    /**
     * fontSize 可为 "1"/"2"/"3" 或 "small"/"medium"/"large"；没有设置时为 null
     */
    private static Level level() {
        Teacher teacher = Teacher.newInstance();
        // Trimming and lower-casing let " Large " match; a missing Teacher or fontSize becomes the
        // empty string, which no case matches, so the result is null.
        String value = teacher == null || teacher.fontSize == null ? "" : teacher.fontSize.trim().toLowerCase();
        switch (value) {
            case "1":
            case "small":
                return Level.SMALL;
            case "2":
            case "medium":
            case "standard":
                return Level.MEDIUM;
            case "3":
            case "large":
                return Level.LARGE;
            default:
                return null;
        }
    }

    /**
     * 字号设置只在 umu 站点提供
     */
    public static boolean isEnabled() {
        return Teacher.isOnUMU();
    }

    public static boolean isFontScaleLocked() {
        return level() != null;
    }

    public static float getFontScale() {
        Level level = level();
        // For example, fontSize "3" gives 1.15 whatever the system says, while an unset value
        // returns the system's own scale, such as 1.3.
        return level != null ? level.scale : Resources.getSystem().getConfiguration().fontScale;
    }

    /**
     * 供 Flutter 页面使用的文字缩放
     */
    public static float getTextScale() {
        return getFontScale();
    }

    /**
     * 按比例减弱的缩放，如字号 1.2、ratio 0.8 时为 1.16；用于随字号变高的控件
     */
    public static float getScale(float ratio) {
        return 1f + (getFontScale() - 1f) * ratio;
    }

    public static boolean isStandardFontSize() {
        // This is an exact float comparison: it is true for MEDIUM, or for an unset level when the
        // system scale is exactly 1.0.
        return getFontScale() == 1f;
    }

    public static int getLevelTextRes() {
        Level level = level();
        // With no level set, MEDIUM's label is shown even though the real scale follows the
        // system.
        return (level != null ? level : Level.MEDIUM).textRes;
    }
}
