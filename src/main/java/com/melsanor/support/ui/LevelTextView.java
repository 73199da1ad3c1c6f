/*
 * Shows a level as a rounded, colour-coded badge. setLevel picks the text and text colour and
 * builds a rectangle background coloured by the level's band. Without a corner_radius attribute
 * the radius is half the measured height, so onMeasure rebuilds the background after each measure
 * to follow the new height.
 */
package com.melsanor.support.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

public class LevelTextView extends AppCompatTextView {

    /**
     * Starts at -1, so the first setLevel call with any other value is applied.
     */
    private int level = -1;

    private int cornerRadius;

    public LevelTextView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public LevelTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public LevelTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Example: a 24 px tall view with no radius attribute gets 12 px corners; before the first
     * measure the height is 0, which gives square corners.
     */
    private Drawable createBackground(int bgLevel) {
        Context context = getContext();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setDither(true);
        // 0 代表圆形
        gradientDrawable.setCornerRadius(cornerRadius > 0 ? cornerRadius : getMeasuredHeight() / 2f);
        int level = bgLevel;
        gradientDrawable.setColor(ContextCompat.getColor(context, getLevelColor(level)));
        return gradientDrawable;
    }

    private static int getLevelColor(int level) {
        // Bands are up to 10, 11 to 20, 21 to 30 and above 30, and zero and negative levels also
        // take the first colour.
        if (level <= 10) {
            return R.color.level10;
        } else if (level <= 20) {
            return R.color.level20;
        } else if (level <= 30) {
            return R.color.level30;
        } else {
            return R.color.level30Top;
        }
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LevelTextView, defStyleAttr, 0);
        try {
            cornerRadius = ta.getDimensionPixelSize(R.styleable.LevelTextView_corner_radius, 0);
        } finally {
            ta.recycle();
        }
    }

    /**
     * @param level      不小于 999 时显示 titleLevel
     * @param titleLevel
     */
    public void setLevel(int level, String titleLevel) {
        // Repeating the current level returns before anything changes, so a new titleLevel passed
        // with the same level is ignored.
        if (this.level == level) {
            return;
        }
        this.level = level;
        setBackground(createBackground(level));
        // Example: 42 shows "LV.42" in white, while 999 or more shows titleLevel in yellow.
        if (level < 999) {
            setTextColor(Color.WHITE);
            setText("LV." + level);
        } else {
            setTextColor(getResources().getColor(R.color.normal_yellow));
            setText(titleLevel);
        }
        // 级别小于 1 时隐藏
        setVisibility(level < 1 ? GONE : VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (cornerRadius <= 0) {
            setBackground(createBackground(level));
        }
    }
}
