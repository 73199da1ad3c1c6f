/*
 * Lays out every item of a RecyclerView adapter as a wrapping child of a FlexboxLayout, with no
 * scrolling or view recycling. setAdapter registers a data observer. Each adapter notification,
 * whatever its range, rebuilds all children from scratch by creating and binding a fresh view
 * holder for every position.
 */
package com.melsanor.support.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignContent;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

/**
 * 在职区别于 RecyclerView ， 它并无滚动特性
 *
 * @param <VH>
 */
public class AdapterCompatibleLinearLayout<VH extends RecyclerView.ViewHolder> extends FlexboxLayout {

    private RecyclerView.Adapter<VH> adapter;

    public AdapterCompatibleLinearLayout(Context context) {
        super(context);
        init(context);
    }


    /**
     * Every callback ignores its range and rebuilds everything, so notifying one changed item out
     * of fifty still creates fifty new holders.
     */
    private RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            refreshViews();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            refreshViews();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            refreshViews();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            refreshViews();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            refreshViews();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
            refreshViews();
        }
    };

    private void init(Context context) {
        // Wrapping lets items flow onto new lines, and stretch makes those lines share any spare
        // cross-axis space.
        setFlexWrap(FlexWrap.WRAP);
        setAlignContent(AlignContent.STRETCH);
    }

    private void refreshViews() {
        // Needs a non-null adapter, which holds because this only runs after setAdapter has stored
        // one.
        removeAllViews();

        int itemCount = adapter.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            int viewType = adapter.getItemViewType(i);
            VH viewHolder = adapter.createViewHolder(this, viewType);
            // The holder is tagged on its item view so code holding a child view can get its
            // holder back.
            viewHolder.itemView.setTag(com.melsanor.foundation.framework.R.id.AdapterCompatibleLinearLayout_viewHolder, viewHolder);
            addView(viewHolder.itemView);
            // Binding runs after addView, so the item view already has this layout as its parent.
            adapter.bindViewHolder(viewHolder,i);
        }
    }

    public void setAdapter(RecyclerView.Adapter<VH> adapter) {
        // Unregistering the old adapter stops its notifications from rebuilding this layout; a
        // null adapter throws when it is registered.
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        this.adapter = adapter;
        this.adapter.registerAdapterDataObserver(adapterDataObserver);
        refreshViews();
    }

    public AdapterCompatibleLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdapterCompatibleLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
