/*
 * Subtitle font sizes, each with a numeric code, a title string and a small and a big text size;
 * codeOf maps a stored code back to its constant.
 */
package exo.bean;

import androidx.annotation.StringRes;

import exo.ui.R;

/**
 * 字幕字体大小
 */
public enum FontSize {

    EXTRA_SMALL(1, R.string.ai_subtitle_font_extra_small, 10, 14),
    SMALL(2, R.string.ai_subtitle_font_small, 11, 15),
    NORMAL(3, R.string.ai_subtitle_font_normal, 12, 16),
    BIG(4, R.string.ai_subtitle_font_big, 13, 17),
    EXTRA_BIG(5, R.string.ai_subtitle_font_extra_big, 14, 18);

    public final int code, titleResId;
    public final float smallSize, bigSize;

    FontSize(int code, @StringRes int titleResId, float smallSize, float bigSize) {
        this.code = code;
        this.titleResId = titleResId;
        this.smallSize = smallSize;
        this.bigSize = bigSize;
    }

    public static FontSize codeOf(int code) {
        for (FontSize value : values()) {
            if (value.code == code) {
                return value;
            }
        }

        // Unknown codes, such as 0 or 9, fall back to NORMAL instead of returning null.
        return NORMAL;
    }
}
