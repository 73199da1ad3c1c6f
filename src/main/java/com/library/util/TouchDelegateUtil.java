/*
 * Enlarges a small view's touch area through a TouchDelegate on its parent; a parent holds only
 * one, so a later call for a sibling replaces it.
 */
package com.library.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * 扩大小控件的点击区域
 */
public class TouchDelegateUtil {

    /**
     * 在父布局完成布局后，把 view 的点击区域向四周各扩大给定的像素
     */
    public static void expandViewTouchDelegate(View view, int left, int top, int right, int bottom) {
        View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        // Posted so the hit rect is read after layout; for example, a 20x20 rect at (100,100) with
        // 10 on each side becomes (90,90)-(130,130).
        parent.post(() -> {
            Rect bounds = new Rect();
            view.getHitRect(bounds);
            bounds.left -= left;
            bounds.top -= top;
            bounds.right += right;
            bounds.bottom += bottom;
            parent.setTouchDelegate(new TouchDelegate(bounds, view));
        });
    }
}
