package com.melsanor.activity.home.msg.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.activity.home.msg.item.PrivateMessageItem;
import com.melsanor.bean.PrivateMessage;
import com.melsanor.business.widget.recycle.adapter.AloneRecycleViewAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Collections;
import java.util.List;

import app.holder.PrivateMessageHolder;

/**
 * The list of private conversations, newest first. New messages arriving after the first load are
 * put on top in place of their older row; a hidden conversation leaves the list.
 */
public class PrivateMessageAdapter extends AloneRecycleViewAdapter<PrivateMessage> {
    private boolean dataLoaded;

    public PrivateMessageAdapter(BaseActivity activity, RecyclerView recyclerView, LoadMoreListener listener) {
        super(activity, recyclerView, listener);
        registerEventBus();
    }

    public List<PrivateMessage> getItems() {
        return getDataList();
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    @Override
    public void setData(List<PrivateMessage> data) {
        dataLoaded = true;
        super.setData(data);
    }

    /**
     * Puts the given conversations on top, newest first, replacing rows of the same conversation.
     */
    public void insertTopMessages(List<PrivateMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        Collections.sort(messages);
        prependData(messages);
    }

    public void unregisterListeners() {
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrivateMessageHolder holder) {
        if (dataList.remove(holder.message)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new PrivateMessageItem(parent);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder vh, int position) {
        PrivateMessageItem item = (PrivateMessageItem) vh;
        item.setAdapter(this);
        item.bind(position, dataList.get(position));
    }
}
