/*
 * Sizes an image view from the screen instead of from the parent's measure specs, always with a
 * 352:366 width-to-height shape. In portrait it starts from the window width and enlarges it by
 * 36/380 of itself; in landscape it starts from the full screen height and shrinks it by 23/375 of
 * itself.
 */
package com.melsanor.support.ui.image;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.dialog3.ActivityResolver;
import app.density.ScreenUtil;

/**
 * 设置默认图片的宽高比（352 * 366）
 * 不同设备屏幕图片适配大小保持原宽高比
 */
public class ReferenceImageView extends AppCompatImageView {

    public ReferenceImageView(Context context) {
        super(context);
    }

    public ReferenceImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReferenceImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); // 让父类 onMeasure 保持默认测量，再覆写 setMeasuredDimension 进行宽高微调

        int measuredWidth;
        int measuredHeight;
        Activity activity = ActivityResolver.resolve(getContext());
        // Portrait example: a width of 1080 px gives an extra 1080 × 36 / 380 = 102.3 → 102. The
        // width becomes 1182, and the height 1182 × 366 / 352 ≈ 1229.0 → 1229.
        if (ScreenUtil.isPortrait(activity)) {
            measuredWidth = ScreenUtil.getWindowWidth(activity);
            int modeMeasuredHeight = (int) (measuredWidth * 36.0f / 380.0f);
            measuredHeight = (int) ((measuredWidth + modeMeasuredHeight) * 366.0f / 352.0f);
            measuredWidth += modeMeasuredHeight;
        } else {
            measuredHeight = ScreenUtil.getFullScreenHeight(activity);
            // The int cast happens before the division by 375, so the division is integer.
            // Landscape example: a height of 1080 px gives 24840 / 375 = 66. The height becomes
            // 1014, and the width 1014 × 352 / 366 ≈ 975.2 → 975.
            int modeMeasuredWidth = (int) (measuredHeight * 23.0f) / 375;
            measuredWidth = (int) ((measuredHeight - modeMeasuredWidth) * 352.0f / 366.0f);
            measuredHeight -= modeMeasuredWidth;
        }

        // 保持宽高比不变，微调大小
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
