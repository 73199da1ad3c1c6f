/*
 * Holds the item list for a tag layout and tells one registered listener when it changes. Every
 * mutating method here ends in notifyDataChanged, except removing a missing index or item.
 * Subclasses supply one view per item through getView.
 */
package com.melsanor.widget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Items of a {@link TagFlowLayout}, one view each from {@link #getView}. Changing the items
 * through the methods here rebuilds the layout; after changing an item in place, call
 * {@link #notifyDataChanged()}.
 */
public abstract class TagAdapter<T> {
    /**
     * Package-private, so only classes in this package can register for changes.
     */
    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> data = new ArrayList<>();
    /**
     * A single slot: each setOnDataChangedListener call replaces the previous listener.
     */
    private OnDataChangedListener listener;

    public TagAdapter() {
    }

    /**
     * Copies the given items; a null list leaves the adapter empty.
     */
    public TagAdapter(List<T> data) {
        if (data != null) {
            this.data.addAll(data);
        }
    }

    @SafeVarargs
    public TagAdapter(T... data) {
        // A null array leaves the adapter empty; otherwise its elements are copied in order.
        if (data != null) {
            this.data.addAll(Arrays.asList(data));
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** The live item list. */
    public List<T> getData() {
        return data;
    }

    public void setData(List<T> items) {
        // Copying first matters when items is this adapter's own getData() list, because clearing
        // before copying would empty the source and leave nothing to add. A null argument clears
        // all items.
        List<T> copy = items != null ? new ArrayList<>(items) : null;
        data.clear();
        if (copy != null) {
            data.addAll(copy);
        }
        notifyDataChanged();
    }

    public void setItems(List<T> items) {
        setData(items);
    }

    public void add(T item) {
        data.add(item);
        notifyDataChanged();
    }

    public void add(int index, T item) {
        // An index below 0 or above the size throws IndexOutOfBoundsException before any
        // notification.
        data.add(index, item);
        notifyDataChanged();
    }

    public void insert(int index, T item) {
        add(index, item);
    }

    public void addAll(Collection<? extends T> items) {
        if (items != null) {
            data.addAll(items);
        }
        // Notifies even when items is null and nothing was added.
        notifyDataChanged();
    }

    public void remove(int index) {
        // An index out of range is ignored and sends no notification.
        if (index >= 0 && index < data.size()) {
            data.remove(index);
            notifyDataChanged();
        }
    }

    public void remove(T item) {
        // Removes only the first equal item, and notifies only when one was found.
        if (data.remove(item)) {
            notifyDataChanged();
        }
    }

    public void clear() {
        data.clear();
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (listener != null) {
            listener.onChanged();
        }
    }
}
