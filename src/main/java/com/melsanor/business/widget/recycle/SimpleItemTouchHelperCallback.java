/*
 * Forwards ItemTouchHelper drag and swipe events to an ItemMoveSwipeListener as adapter positions,
 * allowing vertical drags and horizontal swipes.
 */
package com.melsanor.business.widget.recycle;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemMoveSwipeListener listener;

    public SimpleItemTouchHelperCallback(ItemMoveSwipeListener listener) {
        this.listener = listener;
    }

    /**
     * Long-press drag and touch swipe are both off, so the owner must start them with
     * ItemTouchHelper.startDrag or startSwipe.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }



    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN; // 允许上下拖动
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END; // 允许左右滑动
        return makeMovementFlags(dragFlags, swipeFlags);
    }


    /**
     * Returning true tells ItemTouchHelper the move happened, so the listener must move the item
     * in the adapter itself; either position may be RecyclerView.NO_POSITION while updates are
     * pending.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // 通知拖动项的位置发生了变化
        listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // 通知被滑动项的位置
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }
}
