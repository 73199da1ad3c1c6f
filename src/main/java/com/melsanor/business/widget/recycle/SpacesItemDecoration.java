/*
 * Spaces grid, staggered-grid and linear list items evenly. Each item gets a top gap of spacing,
 * and left and right gaps split so that the outer edges and the gaps between columns all equal
 * spacing. Items in the last row also get a bottom gap. For GridLayoutManager the decoration works
 * out how many items sit in the last row and caches the item count; when the count changes it asks
 * for a fresh decoration pass.
 */
package com.melsanor.business.widget.recycle;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    // item之间的间距 单位像素
    private int spacing;
    private int spanCount;
    // lastRowItemCount 最后一行item的个数
    private int lastRowItemCount;
    // 记录最近一次的itemCount 可以作差 判断数据是否有更新
    private int lastItemCount = -1;
    // 表示每一列 横向间距的平均值
    private int spanSpacing;

    /**
     * 设置item之间的间距 默认边上的item左右两边间距不为0 主要是横向的
     * @param spacing 单位是像素
     * @param spanCount 列数
     */
    public SpacesItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
        // Integer division, so spanCount must not be 0 and any remainder is dropped: a spacing of
        // 10 with 3 columns gives a share of 3.
        spanSpacing = spacing / spanCount;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, RecyclerView parent, RecyclerView.State state) {

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // itemCount
        final int itemCount = state.getItemCount();
        //即时当前item的index  是在当前屏有效布局里的index，
        final int childAdapterPosition = layoutParams.getViewLayoutPosition();
        int spanSize = 1;
        int spanIndex = 0;

        /** 网格布局 */
        if (layoutParams instanceof GridLayoutManager.LayoutParams) {
            //当前item所占的网格个数
            spanSize = ((GridLayoutManager.LayoutParams) layoutParams).getSpanSize();
            //当前item的左边还有几个格子
            spanIndex = ((GridLayoutManager.LayoutParams) layoutParams).getSpanIndex();

            // Recomputed at position 0, or whenever the item count differs from the cached one.
            if (childAdapterPosition == 0 || lastItemCount != itemCount) {
                //分割最后行
                if (spanCount > 1) {
                    lastRowItemCount = 0;
                    // Walks the last spanCount positions; a span index of 0 starts a new row, so
                    // the final value is the size of the last row. With 3 columns and 7
                    // single-span items, positions 4, 5 and 6 have indices 1, 2 and 0, so the
                    // count ends at 1.
                    for (int i = itemCount - spanCount; i < itemCount; i++) {
                        //不能直接 lastRowItemCount++
                        //最后一行分两种 一种是padding预留空间最后 但是没有item正好占位的情况
                        //另一种是 有item正好在最后占位结尾的情况
                        int lastRowSpanIndex = ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup().getSpanIndex(i, spanCount);
                        if (lastRowSpanIndex == 0) {
                            lastRowItemCount = 1;
                        } else {
                            lastRowItemCount++;
                        }
                    }
                    if (lastItemCount != itemCount) {
                        lastItemCount = itemCount;
                        // 单独处理用户更新数据场景的 顶部间距
                        if (childAdapterPosition != 0) {
                            // Posted so that items laid out under the old count, such as the
                            // former last row, are measured again after this pass.
                            parent.post(new Runnable() {
                                @Override
                                public void run() {
                                    parent.invalidateItemDecorations();
                                }
                            });

                        }
                    }
                }
            }
        } else if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            // 瀑布流
            if (((StaggeredGridLayoutManager.LayoutParams) layoutParams).isFullSpan()) {
                spanSize = spanCount;
            }
            ///当前item的横向格子下标
            spanIndex = ((StaggeredGridLayoutManager.LayoutParams) layoutParams).getSpanIndex();
        }

        // Invalid span data, such as a negative staggered span index before layout, gets no
        // offsets.
        if (spanSize < 1 || spanIndex < 0 || spanSize > spanCount) {
            return;
        }

        // (spanIndex + spanSize - 1) * spanSpacing 表示每个item的右端距离其左端的距离。
        outRect.left = spacing - (spanIndex * spanSpacing);
        outRect.right = spanSpacing + (spanIndex + spanSize - 1) * spanSpacing;

        // Bottom spacing goes to the last item of a single-column list, or to items in the last
        // lastRowItemCount positions.
        if (spanCount == 1 && childAdapterPosition == itemCount - 1) {
            outRect.bottom = spacing;
        } else if (childAdapterPosition >= (itemCount - lastRowItemCount) && childAdapterPosition < itemCount) {
            // 分割最后一行，底部留出间距
            outRect.bottom = spacing;
        }
        outRect.top = spacing;
    }
}
