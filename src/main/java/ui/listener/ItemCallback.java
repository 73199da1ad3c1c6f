package ui.listener;

import android.view.View;

/**
 * Told when a list item is clicked: the clicked view, its position and its item.
 */
public interface ItemCallback<T> {
    void onItemAction(View view, int position, T item);
}
