/*
 * Adapter over a list of page cursors that a subclass fills with its own holders, while this class
 * builds and binds the load-more footer. setData replaces the whole list and redraws. The view
 * type of each row is taken from the cursor at that position, and only type -1 gets a footer
 * holder here.
 */
package com.melsanor.widget.recycle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.widget.recycle.footer.FooterViewHolder;
import com.melsanor.widget.recycle.footer.FooterViewModel;

import java.util.ArrayList;
import java.util.List;

import app.paging.PageCursor;

/**
 * 分页列表适配器：持有列表项数据，并提供加载更多Footer的ViewHolder
 */
public abstract class SimpleListPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final List<PageCursor> items;
    protected final Context context;

    public SimpleListPageAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    @NonNull
    protected RecyclerView.ViewHolder createDefaultViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -1 为Footer的ViewType
        if(viewType == -1) {
            return new FooterViewHolder(parent);
        }
        // Any other view type gets an empty placeholder holder, so subclasses create the holders
        // for their own types.
        return new RecyclerView.ViewHolder(new View(context)) {
        };
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the pageNo of the cursor at this position.
        return items.get(position).pageNo;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only footer holders are bound here; a subclass binds its own holders.
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder fvh = (FooterViewHolder) holder;
            fvh.bindFooter(position, (FooterViewModel) items.get(position));
        }
    }

    public void setData(List<PageCursor> data) {
        // addAll copies the elements into this adapter's own list, so later changes to the
        // caller's list do not reach it.
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }
}
