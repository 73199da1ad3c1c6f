/*
 * Maps a course's integer skin value to a constant, gives it a localized display name and tells
 * whether it is one of the gamification skins.
 */
package com.melsanor.course.common;

import androidx.annotation.NonNull;

import com.melsanor.R;

import app.resource.LanguageResources;

/**
 * 皮肤样式
 */
public enum Skin {
    /**
     * 异常/未定义
     */
    UNKNOW(-1),
    /**
     * 默认,null/0 都是这个
     */
    NORMAL(1),
    MINI(2),
    /**
     * 天空
     */
    SKY(3),
    /**
     * 宇宙
     */
    UNIVERSE(4),

    ;

    private final int value;

    Skin(int value) {
        this.value = value;
    }

    /**
     * from int value to Skin
     */
    @NonNull
    public static Skin of(Integer value) {
        // Null and 0 are caught before the search, so both give NORMAL; any other number with no
        // matching constant, such as 7, gives UNKNOW, while 3 gives SKY.
        if (value == null || value == 0) {
            return Skin.NORMAL;
        }
        for (Skin skin : Skin.values()) {
            if (skin.value == value) {
                return skin;
            }
        }
        return Skin.UNKNOW;
    }

    public String getName() {
        int res;
        switch (this) {
            case MINI:
                res = R.string.skin_mini;
                break;
            case SKY:
                res = R.string.skin_sky;
                break;
            case UNIVERSE:
                res = R.string.skin_universe;
                break;
            // NORMAL and UNKNOW both land here and share the default name.
            default:
                res = R.string.skin_default;
                break;
        }
        return LanguageResources.getString(res);
    }

    public int getValue() {
        return value;
    }

    public boolean isGamificationSkin() {
        return this == SKY || this == UNIVERSE;
    }
}
