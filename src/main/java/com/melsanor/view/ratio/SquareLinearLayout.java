/*
 * Makes a LinearLayout square by measuring it normally and then widening the shorter side.
 */
package com.melsanor.view.ratio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 正方形LinearLayout, 边长取测量宽高中的较大者
 */

public class SquareLinearLayout extends LinearLayout {
    public SquareLinearLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured here with the original specs and not again, so a 300 x 200 result
        // becomes 300 x 300 while children keep their 200 px-tall measurement.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int max = Math.max(getMeasuredWidth(),getMeasuredHeight());
        setMeasuredDimension(max, max);
    }

    public SquareLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
