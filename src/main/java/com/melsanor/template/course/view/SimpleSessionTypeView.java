/*
 * setType replaces the image with a newly built oval tinted by the color resource that
 * SessionDisplayHelper maps to the type. Every constructor sets CENTER_INSIDE, so the dot is
 * centered at its own size and never scaled up to the view bounds.
 */
package com.melsanor.template.course.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.melsanor.constants.SessionDisplayHelper;

import app.density.DensityUtil;

/**
 * 简洁样式的课节类型View（按类型着色的圆点）
 */
public class SimpleSessionTypeView extends AppCompatImageView {

    public SimpleSessionTypeView(Context context) {
        super(context);
        setupScaleType();
    }

    public SimpleSessionTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupScaleType();
    }

    public SimpleSessionTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupScaleType();
    }

    private void setupScaleType() {
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    private static Drawable createDotDrawable(Context context, @ColorRes int res) {
        // The diameter is 4dp in pixels, for example 12 px at a density of 3.0.
        final int diameter = DensityUtil.dp2px(context, 4f);
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        // Setting the size gives the drawable an intrinsic size, which CENTER_INSIDE needs in
        // order to center it rather than fill the view.
        drawable.setSize(diameter, diameter);
        drawable.setColor(ContextCompat.getColor(context, res));
        return drawable;
    }

    public void setType(int type) {
        setImageDrawable(createDotDrawable(getContext(), SessionDisplayHelper.getSessionColorRes(type)));
    }
}
