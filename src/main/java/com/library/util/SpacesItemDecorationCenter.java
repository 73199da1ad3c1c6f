/*
 * Sets horizontal gaps around RecyclerView items: the first item gets a left inset of left, the
 * last a right inset of right, and every other item a right gap of space before the next item.
 */
package com.library.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecorationCenter extends RecyclerView.ItemDecoration {
    private int space;
    private int left;
    private int right;

    public SpacesItemDecorationCenter(int space, int left, int right) {
        this.space = space;
        this.left = left;
        this.right = right;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // This is the last index, not the count. With 5 items it is 4, so position 4 gets right
        // and positions 0 to 3 get space; a single item gets both left and right.
        int itemCount = parent.getAdapter().getItemCount() - 1;

        if (position == 0) {
            outRect.left = left;
        }

        if (position == itemCount) {
            outRect.right = right;
        } else {
            outRect.right = space;
        }
    }
}
