/*
 * Measure and layout each run the same row-breaking pass over the visible children: a child starts
 * a new row when adding its width with margins would pass the width inside the padding. onMeasure
 * uses the pass only for totals, the widest row and the summed row heights. onLayout repeats it,
 * storing each row's children and height in the two lists, then places the rows from top to
 * bottom. Every child must carry MarginLayoutParams, and the layout-param overrides make sure of
 * this.
 */
package com.melsanor.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out in rows from the start edge (right-to-left aware), wrapping to a new row
 * when the next child (with its margins) no longer fits; rows are as tall as their tallest child.
 */
public class FlowLayout extends ViewGroup {
    /**
     * Rebuilt from scratch on each onLayout and read only within that call.
     */
    private final List<List<View>> lines = new ArrayList<>();
    private final List<Integer> lineHeights = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // With no width limit, every child fits on one row.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the whole parent spec, not the space left on its row,
            // so it is not shrunk to fit a partly filled row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test puts a child wider than the row alone on its own row, instead
            // of leaving an empty row first. Example: a width of 100 inside the padding and
            // children 40, 40 and 30 wide give rows of 80 and 30, so the content width is 80 and
            // the height is the two row heights summed.
            if (lineWidth > 0 && lineWidth + childWidth > available) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        width = Math.max(width, lineWidth);
        height += lineHeight;

        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // An exact spec wins; otherwise resolveSize caps the content size at an AT_MOST limit.
        setMeasuredDimension(
                widthMode == MeasureSpec.EXACTLY ? widthSize : resolveSize(width, widthMeasureSpec),
                heightMode == MeasureSpec.EXACTLY ? heightSize : resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        lines.clear();
        lineHeights.clear();
        // The wrapping must match onMeasure's, but here the width comes from the final view size
        // rather than from the measure spec.
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth > 0 && lineWidth + childWidth > available) {
                lines.add(line);
                lineHeights.add(lineHeight);
                line = new ArrayList<>();
                lineWidth = 0;
                lineHeight = 0;
            }
            line.add(child);
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last row is added even when it is empty, which gives a zero-height row when no child
        // is visible.
        lines.add(line);
        lineHeights.add(lineHeight);

        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        int top = getPaddingTop();
        for (int i = 0; i < lines.size(); i++) {
            // In right-to-left layouts each row starts at the right inner edge and children are
            // placed leftwards, so the first child is rightmost.
            int x = rtl ? getWidth() - getPaddingRight() : getPaddingLeft();
            for (View child : lines.get(i)) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int w = child.getMeasuredWidth();
                // Children sit at the top of their row, offset by their own top margin; shorter
                // children are not centred.
                int childTop = top + lp.topMargin;
                if (rtl) {
                    int right = x - lp.rightMargin;
                    child.layout(right - w, childTop, right, childTop + child.getMeasuredHeight());
                    x -= w + lp.leftMargin + lp.rightMargin;
                } else {
                    int left = x + lp.leftMargin;
                    child.layout(left, childTop, left + w, childTop + child.getMeasuredHeight());
                    x += w + lp.leftMargin + lp.rightMargin;
                }
            }
            top += lineHeights.get(i);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Keeps the margins of params that already have them; other params get zero margins.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for other types makes ViewGroup convert them through
        // generateLayoutParams, which keeps the MarginLayoutParams casts in measure and layout
        // valid.
        return p instanceof MarginLayoutParams;
    }
}
