/*
 * Draws a horizontal row of same-size filled circles, one per page up to maxCount, and highlights
 * the selected page. The setters only store state and ask for layout or redraw, while onMeasure
 * and onDraw both recount the visible circles through dots(). The view sizes itself to the row
 * plus padding, and draws the row centred in its full width and height.
 */
package com.melsanor.support.ui.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots for a pager: one per page (at most maxCount), the selected one opaque, the others
 * faded, centred in the view.
 */
public class CircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int maxCount = Integer.MAX_VALUE;
    private int count;
    private int selected;
    private int color = Color.WHITE;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp converted to pixels; for example, at density 2 the radius is 6px and the
        // gap is 12px.
        radius = 3 * density;
        gap = 6 * density;
    }

    public void setMaxCount(int maxCount) {
        // Values below 1 become 1, so at least one circle is shown whenever count is positive.
        this.maxCount = Math.max(1, maxCount);
        // The measured width depends on the number of circles, so a layout pass is needed, not
        // only a redraw.
        requestLayout();
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /** count dots, the given one selected. */
    public void init(int count, int selected) {
        this.count = Math.max(0, count);
        // selected is not clamped here; onDraw wraps it into range.
        this.selected = selected;
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int position) {
        selected = position;
        // Only the highlight moves and the size stays the same, so a redraw is enough.
        invalidate();
    }

    private int dots() {
        return Math.min(count, maxCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = dots();
        // For example, n = 3 with radius 6 and gap 12 gives 36 + 24 = 60px plus horizontal
        // padding; with n = 0 the width is padding only.
        int w = Math.round(n * 2 * radius + Math.max(0, n - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int h = Math.round(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = dots();
        if (n == 0) {
            return;
        }
        float total = n * 2 * radius + (n - 1) * gap;
        // x starts at the first circle's centre, with the row centred in the whole width; padding
        // is not used here.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        // This wraps any int into 0..n-1, negatives included: -1 with n = 3 gives 2, and 5 gives
        // 2.
        int current = ((selected % n) + n) % n;
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        for (int i = 0; i < n; i++) {
            // In right-to-left layout the leftmost circle stands for the last page, so page 0 is
            // drawn rightmost.
            int index = rtl ? n - 1 - i : i;
            paint.setColor(color);
            // setAlpha replaces the colour's own alpha; 102 of 255 is 40% opacity for circles that
            // are not selected.
            paint.setAlpha(index == current ? 255 : 102);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
