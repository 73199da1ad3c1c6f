/*
 * Lists StudentManagePeople rows in a RecyclerView through the shared base adapter. Every row is a
 * Views.ItemHolder, and the displayType fixed at construction is passed to each bind so one holder
 * class can render the rows in different modes.
 */
package com.melsanor.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.constants.Views;
import com.melsanor.model.StudentManagePeople;

public class StudentManageAdapter extends BaseRecyclerViewAdapter<StudentManagePeople> {
    private int displayType;

    public StudentManageAdapter(BaseActivity activity, RecyclerView recyclerView, int displayType) {
        super(activity, recyclerView);
        this.displayType = displayType;
    }


    private RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return new Views.ItemHolder(activity, parent);
    }

    private void bindItemViewHolder(Views.ItemHolder itemHolder, int position) {
        // Binds from getItems() while the count check reads dataList, so both must hold the same
        // rows or this index can fall out of range.
        itemHolder.bind(getItems().get(position),position, displayType);
    }

    /**
     * Returns zero for a null or empty dataList before asking the base class, so an adapter with
     * no data set shows no rows.
     */
    @Override
    public int getDataCount() {
        if (dataList == null || dataList.isEmpty()) {
            return 0;
        }
        return super.getDataCount();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only ever builds Views.ItemHolder.
        bindItemViewHolder((Views.ItemHolder) holder, position);
    }
}
