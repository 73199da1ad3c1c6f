/*
 * Spaces grid items so that every column gets the same total inset, adjacent items are separated
 * by spacing, and the outer sides get edgeSpacing. getItemOffsets takes the span and item counts
 * from the optional GridSpanProvider, or else from the layout manager and the adapter. It shifts
 * positions past the header rows and skips headers, out-of-range rows and single-span lists. The
 * remaining items go to computeOffsets.
 */
package com.melsanor.activity.session.normal.show.photo.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int edgeSpacing;
    private volatile int spanCount;
    private volatile int itemCount;
    private GridSpanProvider spanProvider;
    private Paint paint;
    private boolean offsetApplied;

    public GridSpacingItemDecoration(int spacing, int edgeSpacing, GridSpanProvider provider) {
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
        this.spanProvider = provider;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Returns -1 for layout managers without spans.
     */
    private int resolveSpanCount(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return -1;
    }

    private void computeOffsets(int orientation, int spanCount, Rect outRect, int position, int itemCount) {
        int realOffset = spacing;
        int contentPart = spanCount - 1;
        int halfPart = edgeSpacing * 2;
        // Each column gets itemSize of horizontal inset in total. Example with spacing 10,
        // edgeSpacing 0 and 3 spans: itemSize is 20/3, so column 0 gets 0 and 6.67, column 1 gets
        // 3.33 and 3.33, and column 2 gets 6.67 and 0, and each gap sums to 10.
        int totalOffset = realOffset * contentPart + halfPart;
        float itemSize = totalOffset / (float) spanCount;
        int itemColumnNum = position % spanCount;
        int itemRowNum = position / spanCount;
        float left = 0, right = 0, top = 0, bottom = 0;
        // 垂直排列
        if (orientation == RecyclerView.VERTICAL) {
            bottom = realOffset;
            if (edgeSpacing == 0) {
                left = itemColumnNum * itemSize / contentPart;
                right = itemSize - left;
                // Integer division of the last position gives the row index of the last row.
                if (((itemCount - 1) / spanCount) == itemRowNum) {//last row itemDecoration 高度为0
                    bottom = top = 0;
                } else {
                    top = 0;
                }
            } else {
                // A first-row item takes the edge spacing on top and keeps spacing below, even in
                // a single-row grid.
                if (position < spanCount) {//first row
                    top = edgeSpacing;
                } else if (((itemCount - 1) / spanCount) == itemRowNum) {//last row
                    bottom = edgeSpacing;
                }
                // Spreads the outer edges over the columns: with spacing 10, edgeSpacing 5 and 3
                // spans, itemSize is 10 and every column gets 5 on each side, which gives 10
                // between items and 5 at the edges.
                left = itemColumnNum * (itemSize - edgeSpacing - edgeSpacing) / contentPart + edgeSpacing;
                right = itemSize - left;
            }
        } else {
            // 水平排列
            right = realOffset;
            // Mirror of the vertical case with columns along the vertical axis; getItemOffsets
            // only passes VERTICAL.
            if (edgeSpacing == 0) {
                top = itemColumnNum * itemSize / contentPart;
                bottom = itemSize - top;
                if ((itemCount / spanCount) == itemRowNum) {//last column itemDecoration 宽度为0
                    right = left = 0;
                } else {
                    left = 0;
                }
            } else {
                if (position < spanCount) {//first column
                    left = edgeSpacing;
                } else if ((itemCount / spanCount) == itemRowNum) {//last column
                    right = edgeSpacing;
                }
                top = itemColumnNum * (itemSize - edgeSpacing - edgeSpacing) / contentPart + edgeSpacing;
                bottom = itemSize - top;
            }
        }
        // Fractions are truncated when stored in the integer Rect.
        outRect.set((int) left, (int) top, (int) right, (int) bottom);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        this.spanCount = spanProvider != null ? spanProvider.getSpanCount() : resolveSpanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        // Provider header rows are subtracted, so headers get negative positions and are skipped
        // below.
        position = position - (spanProvider != null ? spanProvider.getHeaderCount() : 0);
        itemCount = spanProvider != null ? spanProvider.getItemCount() : parent.getAdapter().getItemCount();
        // A single span needs no offsets, and computeOffsets would divide by a contentPart of 0.
        if (spanCount == 1 || position < 0 || position >= itemCount) {
            return;
        }
        offsetApplied = true;
        computeOffsets(RecyclerView.VERTICAL, spanCount, outRect, position, itemCount);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    public interface GridSpanProvider {

        int getSpanCount();

        int getHeaderCount();

        int getItemCount();

    }
}
