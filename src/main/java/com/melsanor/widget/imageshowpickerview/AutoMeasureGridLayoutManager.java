/*
 * Grid layout manager for the picker that works out its own height from the row count instead of
 * letting RecyclerView auto-measure the children. Callers set a row height and an extra height
 * (the view's vertical padding) before the first measure pass, and both default to 0. When the
 * parent leaves the height open, onMeasure multiplies the rows by the row height.
 */
package com.melsanor.widget.imageshowpickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoMeasureGridLayoutManager extends GridLayoutManager {

    private int itemHeight;
    private int extraHeight;

    public AutoMeasureGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public AutoMeasureGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setItemHeight(int itemHeight){
        this.itemHeight = itemHeight;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Returning false makes RecyclerView pass measuring to onMeasure below, instead of laying
        // out children to find a size.
        return false;
    }

    public void setExtraHeight(int height){
        this.extraHeight = height;
    }
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = widthSize;
        int height = 0;

        // 宽度确定
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        // 高度不确定
        if (heightMode == View.MeasureSpec.AT_MOST || heightMode == View.MeasureSpec.UNSPECIFIED) {
            //item 行数
            int n = (getItemCount() - 1) / getSpanCount() + 1;
            height = n * itemHeight + extraHeight;
        }else if(heightMode == View.MeasureSpec.EXACTLY){
            height = heightSize;
        }
        setMeasuredDimension(width, height);

    }
}
