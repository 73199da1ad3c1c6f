/*
 * A LinearLayout subclass that adds no behaviour of its own; each constructor passes its arguments
 * straight to LinearLayout.
 */
package com.melsanor.widget.atomic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 项目中统一使用的 LinearLayout（基础控件，供各业务布局继承）
 */
public class UmuLinearLayout extends LinearLayout {

    public UmuLinearLayout(Context context) {
        super(context);
    }

    public UmuLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UmuLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 子 View 的布局参数，与 LinearLayout.LayoutParams 相同
     */
    public static class UmuLayoutParams extends LinearLayout.LayoutParams {
        /**
         * Offers only the width and height constructor, so weight and gravity must be set on the
         * fields afterwards.
         */
        public UmuLayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
