/*
 * Marks a view as disabled only by look, setting its alpha to 0.4, and undoes it by setting alpha
 * back to 1.
 */
package com.melsanor.util;

import android.view.View;

/**
 * 控件的置灰样式（可用状态由调用方另行设置）；带提示的置灰见 ViewToast
 */
public class ViewStateUtil {

    private static final float DISABLED_ALPHA = 0.4f;

    public static void applyDisabledStyle(View view) {
        view.setAlpha(DISABLED_ALPHA);
    }

    public static void clearDisabledStyle(View view) {
        view.setAlpha(1f);
    }
}
