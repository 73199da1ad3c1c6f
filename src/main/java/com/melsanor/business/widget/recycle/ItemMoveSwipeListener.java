/*
 * Callback for moving an item from one position to another and for reporting the position of a
 * swiped item.
 */
package com.melsanor.business.widget.recycle;

public interface ItemMoveSwipeListener {

    void onItemMove(int fromPosition, int toPosition);
    void onItemSwiped(int position);
}
