/*
 * Sorts the screen into three width classes measured in density-independent pixels. One path uses
 * a given context's current width; the other uses the shorter side of the application's display,
 * computed once and then cached. Both paths share one threshold function. A separate check
 * searches the resource configuration text for a window-mode marker.
 */
package com.melsanor.foundation.framework;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.library.base.XApplication;

/**
 * 设备分类
 *
 * {@link #COMPACT} 折叠屏/手机/平板竖屏 <=600屏幕
 * {@link #MEDIUM} 平板 >600, <=840 屏幕
 * {@link #EXPANDED} 平板 >840 屏幕
 */
@SuppressWarnings("all")
public enum DisplaySize {

    COMPACT,
    MEDIUM,
    EXPANDED;

    public static DisplaySize getDisplaySize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(dm);
        // Dividing by density converts pixels to dp: 1600 px at density 2.0 gives 800 dp, which is
        // MEDIUM.
        final float width = dm.widthPixels / dm.density;
        return toSize(width);
    }

    private static DisplaySize toSize(final float width) {
        // Each lower bound is exclusive, so exactly 600 dp is COMPACT and exactly 840 dp is
        // MEDIUM.
        if (width > 840) {
            return EXPANDED;
        } else if (width > 600) {
            return MEDIUM;
        } else {
            return COMPACT;
        }
    }

    private static Boolean isCompact;
    public static boolean isCompact() {
        if (isCompact == null) {
            DisplayMetrics dm = new DisplayMetrics();
            Display display = ((WindowManager) XApplication.getInstance().getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            display.getMetrics(dm);
            // Taking the shorter side gives the same answer in either orientation, and the result
            // is cached on the first call and never recomputed.
            final float width = Math.min(dm.widthPixels, dm.heightPixels) / dm.density;
            isCompact = toSize(width) == COMPACT;
        }
        return isCompact;
    }

    public static boolean isInMagicWindow(@NonNull Activity activity) {
        return activity.getResources().getConfiguration().toString().contains("hw-magic-windows");
    }
}
