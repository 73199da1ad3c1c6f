/*
 * Shows a row of dot indicators with one highlighted dot, as for a pager. The constructors build
 * one normal and one selected drawable from the shape, colour and size fields. setCount rebuilds
 * one ImageView per dot showing the normal drawable, and setCurrentPage swaps the selected
 * drawable onto one child. Every child shares the same two drawable instances, and setCount must
 * run before setCurrentPage.
 */
package com.melsanor.business.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.density.DensityUtil;

/**
 * 显示点的布局
 */
public class PointLayout extends LinearLayout {
    private enum Shape {
        rect, oval
    }

    public PointLayout(Context context) {
        super(context);
        initDrawables(context);
    }

    public PointLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawables(context);
    }

    public PointLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawables(context);
    }

    private int selectedColor = 0xffffffff;
    private int normalColor = 0x88888888;
    /**
     * Read only in initDrawables during construction; changing it afterwards would not rebuild the
     * drawables.
     */
    private Shape shape = Shape.oval;

    // 选中的状态
    private Drawable selectedDrawable;

    // 正常状态
    private Drawable normalDrawable;

    private int selectedHeight = 6;
    private int selectedWidth = 6;

    private int normalHeight = 6;
    private int normalWidth = 6;

    // 点之间的间距
    private int dotPadding = 3;

    private int count;

    private void initDrawables(Context context) {
        GradientDrawable normalGd = new GradientDrawable();
        GradientDrawable selectedGd = new GradientDrawable();

        switch (shape) {
            case rect:
                normalGd.setShape(GradientDrawable.RECTANGLE);
                selectedGd.setShape(GradientDrawable.RECTANGLE);
                break;
            case oval:
                normalGd.setShape(GradientDrawable.OVAL);
                selectedGd.setShape(GradientDrawable.OVAL);
                break;
        }

        // Replaces the 6-pixel field defaults with 6 dp converted to pixels, so each dot is the
        // same size on any screen density.
        int size = DensityUtil.dpToPx(context, 6.0F);
        normalWidth = size;
        selectedWidth = size;

        normalHeight = size;
        selectedHeight = size;

        // Applied as padding on all four sides of each dot, so two neighbouring dots sit 8 dp
        // apart.
        dotPadding = DensityUtil.dpToPx(context, 4.0F);

        normalGd.setColor(normalColor);
        normalGd.setSize(normalWidth, normalHeight);
        normalDrawable = new LayerDrawable(new Drawable[] { normalGd });

        selectedGd.setColor(selectedColor);
        selectedGd.setSize(selectedWidth, selectedHeight);
        selectedDrawable = new LayerDrawable(new Drawable[] { selectedGd });
    }

    /**
     * Every child is reset, so the previous selection is cleared; a position outside 0 to
     * childCount minus 1 leaves all dots normal.
     */
    private void updateSelection(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView child = (ImageView) getChildAt(i);
            Drawable drawable = i == position ? selectedDrawable : normalDrawable;
            child.setImageDrawable(drawable);
        }
    }

    /**
     * Removes the old dots before adding new ones; a count of zero leaves the layout empty.
     */
    public void setCount(int count) {
        this.count = count;
        removeAllViews();
        for (int i = 0; i < count; ++i) {
            ImageView child = new ImageView(getContext());
            child.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            child.setPaddingRelative(dotPadding, dotPadding, dotPadding, dotPadding);
            child.setImageDrawable(normalDrawable);
            addView(child);
        }
    }

    public void setCurrentPage(int position) {
        // Folds larger positions into range: with count 5, position 7 becomes 2. A position equal
        // to count is passed on unchanged.
        if (count != position) {
            position = position % count;
        }
        updateSelection(position);
    }
}
