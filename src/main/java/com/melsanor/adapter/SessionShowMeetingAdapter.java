/*
 * Lists meeting participants below a meeting-info header and hands row creation and binding to a
 * wrapped PeopleAdapter. Position 0 is the header, the last position is a footer and the positions
 * between are participants at index position - 1. setData is the only place that sets hasData. So
 * the footer slot becomes an empty-state item (type -20) only after data has arrived, the list is
 * empty and emptyMode is not 0. The base adapter builds the header and the footer.
 */
package com.melsanor.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.activity.session.normal.show.SessionShowSingleListActivity;
import com.melsanor.adapter.item.EmptyItem;
import com.melsanor.model.People;

import java.util.List;

import app.density.DensityUtil;
import app.resource.LanguageResources;

/**
 * 会议参与者 adapter
 */

public class SessionShowMeetingAdapter extends SessionShowBaseAdapter<People> {

    /**
     * Does the participant row work. setData gives it the same list so its indexes match dataList.
     */
    private final PeopleAdapter peopleAdapter;
    /**
     * 空列表的状态
     */
    private int emptyMode;
    /**
     * true 调用过 setData 方法，服务端返回的数据
     */
    private boolean hasData;

    public SessionShowMeetingAdapter(SessionShowSingleListActivity activity, RecyclerView recycle, String sessionId) {
        super(activity, recycle, sessionId);

        peopleAdapter = new PeopleAdapter(activity, recycle, true);
        // 0 keeps the empty placeholder from ever showing until setEmptyMode sets another value.
        emptyMode = 0;
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.adapter_session_show_head_meeting;
    }

    public void setEmptyMode(int emptyMode) {
        this.emptyMode = emptyMode;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            // items[0] 会议信息 header
            return -10;
        }

        // Example: after setData with an empty list and emptyMode 1, the last slot reports -20.
        // Before any setData, or with emptyMode 0, it reports -11.
        if (position == getItemCount() - 1) {
            // items[last] footer
            if (hasData) {
                if (dataList == null || dataList.isEmpty()) {
                    if (emptyMode != 0) {
                        return -20;
                    }
                }
            }
            return -11;
        } else {
            return -12;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case -12:
                // Subtracting one skips the header at position 0, so adapter position 1 binds
                // participant 0.
                peopleAdapter.bindItem(holder, position - 1);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The base holder is built for every type and is returned for the header and footer types,
        // which are not handled below.
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        switch (viewType) {
            case -20: {
                // The empty item gets 40dp converted to pixels for the current screen density.
                EmptyItem item = new EmptyItem(parent, DensityUtil.dp2px(activity, 40f));
                item.setImageVisible(true);
                item.setImageRes(R.drawable.ic_list_empty);
                item.setTitleText(LanguageResources.getString(R.string.meeting_no_participate));
                return item;
            }
            case -12: {
                return peopleAdapter.createItemViewHolder(parent, viewType);
            }
        }
        return holder;
    }

    @Override
    public void setData(List<People> data) {
        // The list and the flag are set before notifyDataSetChanged, so the rebind already sees
        // the -20 footer type for an empty result.
        dataList = data;
        hasData = true;
        peopleAdapter.setData(data);
        notifyDataSetChanged();
    }
}
