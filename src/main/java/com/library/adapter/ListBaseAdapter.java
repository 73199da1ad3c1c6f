/*
 * Base RecyclerView adapter for a single row layout. Subclasses supply the layout id and bind each
 * row through SuperViewHolder. This class holds the item list, inflates the rows and attaches an
 * optional click callback that receives the tapped row's view, position and item.
 */
package com.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ui.listener.ItemCallback;

public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {


    protected Context context;

    /**
     * Starts empty and is changed through getItems, which returns this same list; the row count
     * follows its size.
     */
    protected List<T> items = new ArrayList<>();
    private ItemCallback<T> itemClickListener;
    private LayoutInflater inflater;

    public ListBaseAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public abstract int getLayoutId();

    public abstract void bindItemView(SuperViewHolder holder, int position);

    public List<T> getItems() {
        return items;
    }

    public void onBindPayload(SuperViewHolder holder, int position, List<Object> payloads) {
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind through bindItemView. Otherwise only
        // onBindPayload runs, and it does nothing unless a subclass overrides it.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindPayload(holder, position, payloads);
        }

        // The listener is set once per bind, so one added after rows are bound only reaches them
        // on their next bind. It reads the holder's current position when the row is tapped.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(view -> {
                int current = holder.getAdapterPosition();
                // NO_POSITION is returned when the row was removed or the data changed before the
                // tap was handled, so no item is looked up.
                if (current != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemAction(view, current, items.get(current));
                }
            });
        }
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(getLayoutId(), parent, false);
        return new SuperViewHolder(v);
    }

    public void setOnItemClickListener(ItemCallback<T> listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
