/*
 * Horizontal, vertically centered tab with a selectable background, built entirely in code. It
 * holds a single-line title that takes all the width the arrow leaves, followed by a drop-down
 * arrow image. Each constructor runs initViews, and setText only changes the title.
 */
package com.melsanor.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.melsanor.support.ui.SizeAdjustingTextView;
import com.melsanor.util.ThemeUtil;

import app.density.DensityUtil;

/**
 * 带下拉箭头的选项卡视图
 */
public class DropDownTabView extends LinearLayout {

    private TextView titleView;
    private ImageView arrowView;

    public DropDownTabView(Context context) {
        super(context);
        initViews(context);
    }

    public DropDownTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DropDownTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(ThemeUtil.getSelectableBackground(context));

        // Title starts at 16sp with a minimum text size set to the pixel value of 10dp. It stays
        // on a single line, and text that still overflows is cut with an ellipsis at the end.
        SizeAdjustingTextView titleView = new SizeAdjustingTextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setMinTextSize(DensityUtil.dpToPx(context, 10));
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text1));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 gives the title whatever width remains after the arrow and its
        // margins. The title's height is fixed at 22dp, with 10dp before it.
        LayoutParams layoutParams = new LayoutParams(0, DensityUtil.dpToPx(context, 22));
        layoutParams.weight = 1;
        layoutParams.setMarginStart(DensityUtil.dpToPx(context, 10));
        addView(titleView, layoutParams);
        this.titleView = titleView;

        ImageView arrowView = new ImageView(context);
        arrowView.setImageResource(com.melsanor.R.drawable.ic_drop_down_arrow);
        // Arrow keeps its intrinsic size, with 4dp before it and 10dp to the row's end.
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginStart(DensityUtil.dpToPx(context, 4));
        layoutParams.setMarginEnd(DensityUtil.dpToPx(context, 10));
        addView(arrowView, layoutParams);
        this.arrowView = arrowView;
    }

    public void setText(int stringRes) {
        titleView.setText(stringRes);
    }

    public void setText(CharSequence text) {
        titleView.setText(text);
    }
}
