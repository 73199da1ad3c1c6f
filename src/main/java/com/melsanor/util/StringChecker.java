/*
 * A second name for ImageUtil2: each method forwards straight to it, so results, nulls and
 * failures are whatever ImageUtil2 does.
 */
package com.melsanor.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import app.callbacks.ValueCallback2;

/**
 * 链接判断、视图截图与图片保存，同 ImageUtil2（部分页面使用的名称）
 */
public class StringChecker {

    public static boolean isHttpUrl(String url) {
        return ImageUtil2.isHttpUrl(url);
    }

    /**
     * 已完成测量、布局的视图画成位图
     */
    public static Bitmap viewToBitmap(View view) {
        // The names cross over: viewToBitmap here maps to viewToBitmapDefault, and
        // createBitmapFromView maps to ImageUtil2.viewToBitmap.
        return ImageUtil2.viewToBitmapDefault(view);
    }

    /**
     * 按内容重新测量后画成位图
     */
    public static Bitmap createBitmapFromView(View view) {
        return ImageUtil2.viewToBitmap(view);
    }

    public static String saveBitmapAsJpeg(String path, Bitmap bitmap, int quality) {
        return ImageUtil2.saveBitmapAsJpeg(path, bitmap, quality);
    }

    /**
     * 把图片下载（或取缓存）到本地，回调本地路径
     */
    public static void loadImage(Activity activity, String url, ValueCallback2 callback) {
        // The method reference adapts ValueCallback2 to the callback type ImageUtil2 expects. It
        // is evaluated here, so a null callback fails at this call.
        ImageUtil2.loadImage(activity, url, callback::callback);
    }
}
