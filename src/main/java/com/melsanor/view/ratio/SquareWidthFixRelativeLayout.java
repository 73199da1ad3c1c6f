/*
 * Measures the layout's height under the same MeasureSpec as its width, so an exact 200 px width
 * also yields a 200 px height. Children are laid out within that box, and a wrap-content width
 * bounds the height the same way.
 */
package com.melsanor.view.ratio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class SquareWidthFixRelativeLayout extends RelativeLayout {
    public SquareWidthFixRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度使用宽度的测量规格
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public SquareWidthFixRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareWidthFixRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
