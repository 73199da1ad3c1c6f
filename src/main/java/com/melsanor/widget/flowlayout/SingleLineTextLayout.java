/*
 * Fills a FlowLayout with one text chip per usable tag, then limits it to a single row. FlowLayout
 * still wraps the chips into rows. onLayout here collapses every chip that landed below the first
 * row into an empty box at the origin, and onMeasure shrinks the height to one row, so only the
 * first row stays visible.
 */
package com.melsanor.widget.flowlayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melsanor.model.SessionTag;

import java.util.List;

import app.density.DensityUtil;

/**
 * One row of tag chips (a course's tags); chips that do not fit on the row are not shown, and the
 * layout is gone when there are no tags.
 */
public class SingleLineTextLayout extends FlowLayout {

    public SingleLineTextLayout(Context context) {
        super(context);
    }

    public SingleLineTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleLineTextLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(List<SessionTag> tags) {
        removeAllViews();
        if (tags != null) {
            for (SessionTag tag : tags) {
                // Null tags and tags with empty text are skipped, so a list holding only those
                // leaves the layout gone.
                if (tag != null && !TextUtils.isEmpty(tag.tag)) {
                    addView(createChip(tag.tag));
                }
            }
        }
        setVisibility(getChildCount() == 0 ? GONE : VISIBLE);
    }

    private View createChip(String text) {
        Context context = getContext();
        // The 6 dp side padding is reused as the gap after each chip, and the 2 dp vertical
        // padding is reused as the corner radius.
        int h = DensityUtil.dp2px(context, 6);
        int v = DensityUtil.dp2px(context, 2);
        TextView chip = new TextView(context);
        chip.setText(text);
        chip.setSingleLine();
        chip.setEllipsize(TextUtils.TruncateAt.END);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        chip.setTextColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.SubColor));
        chip.setPadding(h, v, h, v);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(v);
        // The outline is at least one pixel even where half a dp rounds to zero, and it takes the
        // chip's text colour.
        bg.setStroke(Math.max(1, DensityUtil.dp2px(context, 0.5f)), chip.getCurrentTextColor());
        chip.setBackground(bg);
        MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Only an end margin is set, so the gap follows each chip; the last chip's margin still
        // counts toward the row width when FlowLayout wraps.
        lp.setMarginEnd(h);
        chip.setLayoutParams(lp);
        return chip;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // keep the first row only
        int firstRowTop = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (firstRowTop < 0) {
                firstRowTop = child.getTop();
            }
            if (child.getTop() > firstRowTop) {
                // A zero-size box at the origin hides the chip without removing it or changing its
                // visibility, so the child count and the next layout pass still include it.
                child.layout(0, 0, 0, 0);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // as tall as one row
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        // Replaces FlowLayout's summed height with the tallest non-gone child, whichever row it
        // falls in, plus padding, regardless of the height spec; the width stays as measured.
        // Chips of 20 and 24 px with 4 px padding on each side give 32.
        setMeasuredDimension(getMeasuredWidth(), rowHeight + getPaddingTop() + getPaddingBottom());
    }
}
