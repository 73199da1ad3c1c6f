/*
 * Draws solid-colour dividers between RecyclerView children: horizontal lines under each child in
 * vertical mode, or vertical bars to the right of each child in horizontal mode. getItemOffsets
 * reserves dividerSize pixels below or beside every item, and onDraw paints a rectangle of the
 * same size into that gap, so both sides read the same orientation and size. The offsets and the
 * header and footer counts only narrow where lines are painted. They do not change the space
 * reserved for each item.
 */
package com.melsanor.business.widget.recycle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.support.ui.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 分隔线大小
     */
    private int dividerSize;

    /**
     * 顶部间距
     */
    private int topOffset;

    /**
     * 底部间距
     */
    private int bottomOffset;

    /**
     * 分隔线颜色
     */
    private Paint dividerPaint;

    /**
     * 分隔方向
     */
    private int orientation;

    /**
     * Index of the first attached child that gets a painted line. Children before it still get
     * space from getItemOffsets.
     */
    private int headerCount = 0;

    /**
     * Number of trailing attached children drawn without a line; e.g. 10 attached children with
     * footerCount 2 paint lines for indexes 0 to 7.
     */
    private int footerCount = 0;

    public void setBottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    public DividerItemDecoration(Context context) {
        this(context, LinearLayout.VERTICAL);
    }

    public DividerItemDecoration(Context context, int orientation) {
        // Defaults to a 1dp divider.
        this(context, orientation, 1);
    }

    /**
     * @param dpSize divider大小，单位为dp
     */
    public DividerItemDecoration(Context context, int orientation, int dpSize) {
        // Default colour comes from the R.color.line resource.
        this(context, orientation, dpSize, context.getResources().getColor(R.color.line));
    }

    /**
     * @param dpSize divider大小，单位为dp
     */
    public DividerItemDecoration(Context context, int orientation, int dpSize, @ColorInt int color) {
        this.orientation = orientation;

        // Only LinearLayout.VERTICAL or LinearLayout.HORIZONTAL is accepted; any other value
        // throws.
        if (orientation != LinearLayout.VERTICAL && orientation != LinearLayout.HORIZONTAL) {
            throw new IllegalArgumentException("请传入正确的参数");
        }
        // Converts dp to pixels; e.g. 1dp at density 3.0 gives 3px, and at density 1.5 gives 1.5,
        // which the int cast truncates to 1.
        dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpSize,
                context.getResources().getDisplayMetrics());
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        dividerPaint.setColor(color);

        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Takes raw pixels, not dp as the constructors do, and changes both the reserved space and the
     * painted size.
     */
    public void setDividerHeight(int dividerSize) {
        this.dividerSize = dividerSize;
    }

    public void setFooterCount(int footerCount) {
        this.footerCount = footerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayout.VERTICAL) {
            // Space goes below every item, the last one included.
            outRect.set(0, 0, 0, dividerSize);
        } else
            outRect.set(0, 0, dividerSize, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayout.VERTICAL) {
            drawVertical(c, parent);
        } else
            drawHorizontal(c, parent);
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // Bars span the parent's height inside its padding, shortened by topOffset at the top and
        // bottomOffset at the bottom.
        int top = parent.getPaddingTop() + topOffset;
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom() - bottomOffset;
        // Counts only currently attached child views, so indexes refer to views on screen rather
        // than adapter positions.
        final int childCount = parent.getChildCount() - footerCount;
        for (int i = headerCount; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts past the child's right edge plus its end margin and fills the gap
            // reserved by getItemOffsets.
            final int left = child.getRight() + params.getMarginEnd();
            final int right = left + dividerSize;
            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }


    private void drawVertical(Canvas c, RecyclerView parent) {
        // In vertical mode topOffset insets the line's start side and bottomOffset insets its end
        // side.
        final int left = parent.getPaddingStart() + topOffset;
        final int right = parent.getMeasuredWidth() - parent.getPaddingEnd() - bottomOffset;
        final int childCount = parent.getChildCount() - footerCount;

        for (int i = headerCount; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the child's bottom margin, inside the space reserved by
            // getItemOffsets.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }
}
