/*
 * Mirrors images for right-to-left layouts. isRtl() reads the layout direction from the context
 * returned by XApplication.currentContext(), and all three autoMirror overloads decide from it,
 * while isRtl(View) reads one view's resolved direction instead.
 */
package com.library.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.library.base.XApplication;

/**
 * 双向布局适配工具类
 */
public class RtlUtil {
    //自动镜像图片
    public static void autoMirror(@NonNull ImageView imageView) {
        // Setting 1f when not RTL undoes an earlier flip on a reused view.
        imageView.setScaleX(isRtl() ? -1f : 1f);
    }

    //是否 双向布局
    public static boolean isRtl() {
        return XApplication.currentContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    //自动调整 图片或左或右箭头
    public static Drawable autoMirror(@NonNull Drawable drawable) {
        drawable.setAutoMirrored(isRtl());
        return drawable;
    }

    //自动mirror位图
    public static Bitmap autoMirror(Bitmap src) {
        if (!isRtl()) {
            return src;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1); //镜像水平翻转
        // Returns a new flipped bitmap in RTL, but src itself otherwise.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, false); //镜像后的图

    }


    //某个view 是否 双向布局
    public static boolean isRtl(View view) {
        return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }
}
