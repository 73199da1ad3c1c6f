/*
 * A titled cell built on IFrameLayout. It supplies the cell_standard layout, looks up the wrapper,
 * title and description views, and exposes setters that fill them. The setters ignore empty text
 * and do nothing while a view is still null, so earlier values stay in place.
 */
package com.melsanor.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.support.ui.IFrameLayout;
import com.melsanor.support.ui.R;

import cellutils.CellViewUtils;

import app.density.DensityUtil;

public class FrameLayoutTitle extends IFrameLayout {

    public FrameLayoutTitle(@NonNull Context context) {
        super(context);
    }

    public FrameLayoutTitle(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayoutTitle(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    // view
    private TextView titleView;
    private TextView descView;

    private View wrapperView;

    @Override
    protected int getInflateLayoutId() {
        return R.layout.cell_standard;
    }

    @Override
    protected void findViews() {
        // The wrapper, not this view itself, receives the listener passed to setOnclick.
        wrapperView = findViewById(R.id.wrapper);
        titleView = findViewById(R.id.cell_standard_title);
        descView = findViewById(R.id.cell_standard_desc);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData() {

    }


    /**
     * 设置内容；
     *
     * @param content content
     */
    public void setContent(String content) {
        // Null or empty content is skipped, leaving the description's previous text and visibility
        // unchanged.
        if (descView != null && !TextUtils.isEmpty(content)) {
            descView.setText(content);
            descView.setVisibility(View.VISIBLE);
            int width = DensityUtil.dp2px(getContext(), 328);
            // Once the description is visible, the title width is adjusted against it within a
            // fixed 328dp total.
            CellViewUtils.adjustTitleWidth(titleView, descView, width);
        }
    }

    /**
     * 设置点击；
     *
     * @param onClickListener onClickListener
     */
    public void setOnclick(OnClickListener onClickListener) {
        if (wrapperView != null) {
            wrapperView.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置标题；
     *
     * @param title title
     */
    public void setTitle(String title) {
        // An empty title is ignored, so this cannot clear a title that was set earlier.
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }
}
