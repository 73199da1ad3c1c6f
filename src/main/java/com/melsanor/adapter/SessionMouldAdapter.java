/*
 * Backs a paged list of session templates, keeping its own item list and telling the base adapter
 * how many rows there are and how each is bound. setDataInternal replaces the whole list on a
 * refresh and appendData adds a further page; both set the footer state from the page size before
 * the data changes. Each row shows the template's name, type icon and title, plus its creation
 * time when the adapter's mould type is 0 and a time exists. Tapping a row or its delete view
 * hands the bound item to the fragment's useTemplate or confirmDelete. Swipe support is fixed for
 * all rows at construction.
 */
package com.melsanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.business.widget.ElementIconView;
import com.melsanor.business.widget.recycle.IRecyclerView;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.model.SessionMouldData;
import com.melsanor.support.ui.SwipeMenuLayout;
import com.melsanor.template.session.brace.SessionMouldChildFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.media4.DateTimeUtil;

import app.highlight.HighlightFormatter;

import app.resource.LanguageResources;

/**
 * 环节模板列表适配器
 */
public class SessionMouldAdapter extends BaseRecyclerViewAdapter<SessionMouldData> {

    /**
     * Holds only non-null items, because appendMoulds filters nulls out before adding.
     */
    private List<SessionMouldData> mouldList = new ArrayList<>();

    /**
     * 模板类型
     */
    private final int mouldType;
    /**
     * Applied to every row's swipe layout when its holder is created.
     */
    private final boolean swipeEnabled;
    private final LayoutInflater inflater;

    @NonNull
    private final SessionMouldChildFragment fragment;

    public SessionMouldAdapter(BaseActivity activity, IRecyclerView recyclerView,
                               int mouldType, boolean swipeEnabled,
                               @NonNull SessionMouldChildFragment fragment) {
        super(activity, recyclerView);
        this.mouldType = mouldType;
        this.swipeEnabled = swipeEnabled;
        this.inflater = LayoutInflater.from(activity);
        this.fragment = fragment;
    }

    /**
     * 添加模板列表
     *
     * @return 添加到列表实际数量
     */
    private int appendMoulds(List<SessionMouldData> moulds) {
        // Returns how many items were really added, skipping nulls; five entries with one null
        // give 4.
        if (moulds == null || moulds.isEmpty()) {
            return 0;
        }
        int oldCount = mouldList.size();
        for (SessionMouldData data : moulds) {
            if (data == null) {
                continue;
            }
            mouldList.add(data);
        }
        return mouldList.size() - oldCount;
    }

    @Override
    public int getDataCount() {
        return mouldList.size();
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        SessionMouldData data = mouldList.get(position);
        // Creation time is only shown for mould type 0.
        boolean showTime = (mouldType == 0);
        ((MouldViewHolder) holder).bind(activity, data, showTime, new ContentClickListener(data), new DeleteClickListener(data));
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View moudleView = inflater.inflate(R.layout.adapter_session_mould_item, parent, false);
        return new MouldViewHolder(moudleView, swipeEnabled);
    }

    @Override
    public void appendData(List<SessionMouldData> dataList) {
        int count = dataList == null ? 0 : dataList.size();
        // An empty page adds nothing and sets footer state 2. A page at least pageSize long, or
        // any page when pageSize is 0, sets state 0 with true, and a shorter page sets state 2.
        // With pageSize 20, 20 items give 0 and 7 items give 2.
        if (count == 0) {
            setFooterState(2, false);
            return;
        } else if (pageSize == 0 || count >= pageSize) {
            setFooterState(0, true);
        } else {
            setFooterState(2, false);
        }
        addMoulds(dataList);
    }

    @Override
    public void setDataInternal(List<SessionMouldData> dataList, boolean isRefresh) {
        int count = dataList == null ? 0 : dataList.size();

        // Footer state is only touched when the base adapter has a footer view. An empty result
        // gives 3, and a short result gives 2, where short means under pageSize or, when pageSize
        // is 0, under 5. For example, pageSize 0 with 3 items gives 2.
        if (footerView != null) {
            if (count == 0) {
                setFooterState(3, false);
            } else if (pageSize == 0 ? (count < 5) : (count < pageSize)) {
                setFooterState(2, false);
            } else {
                setFooterState(0, false);
            }
        }
        replaceMoulds(dataList);
    }

    /**
     * 添加模板列表
     */
    public void addMoulds(List<SessionMouldData> moulds) {
        // The old size is read before appending so the inserted range starts at the former end;
        // ten existing items plus four new non-null ones notify positions 10 to 13.
        int oldCount = mouldList.size();
        int valueCount = appendMoulds(moulds);
        if (valueCount > 0) {
            notifyItemRangeInserted(oldCount, valueCount);
        }
    }

    /**
     * 更新模板列表
     */
    public void replaceMoulds(List<SessionMouldData> moulds) {
        // Clearing and refilling changes every position, so only a full refresh is accurate.
        mouldList.clear();
        appendMoulds(moulds);
        notifyDataSetChanged();
    }

    /**
     * 删除模板
     */
    public void removeMould(@NonNull SessionMouldData data) {
        // Lookup and removal both use equals, so the first equal item is removed and its index is
        // the position notified; an item not in the list is ignored.
        int position = mouldList.indexOf(data);
        if (position == -1) {
            return;
        }
        mouldList.remove(data);

        // Removing the only remaining item triggers a full refresh instead of a single-item
        // removal.
        if (position == 0 && mouldList.size() == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }
    }

    /**
     * 列表 item 视图
     */
    private static final class MouldViewHolder extends RecyclerView.ViewHolder {

        public View itemContainer;
        public SwipeMenuLayout swipeLayout;
        public ElementIconView iconView;
        public TextView titleView;
        public TextView typeView;
        public TextView timeView;
        public View deleteView;

        public MouldViewHolder(View itemView, boolean swipeEnabled) {
            super(itemView);
            itemContainer = (itemView.findViewById(R.id.item_view));
            swipeLayout = (SwipeMenuLayout) itemView.findViewById(R.id.swipe_layout);
            // Swipe support is fixed per holder from the adapter's setting.
            swipeLayout.setSwipeEnable(swipeEnabled);
            iconView = (ElementIconView) itemView.findViewById(R.id.iv_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            typeView = (TextView) itemView.findViewById(R.id.tv_type);
            timeView = (TextView) itemView.findViewById(R.id.tv_mould_time);
            deleteView = itemView.findViewById(R.id.rl_delete);
        }

        public void bind(@NonNull Context context, @NonNull SessionMouldData moudleData, boolean showTime, @NonNull ContentClickListener contentClickListener,
                         @NonNull DeleteClickListener deleteClickListener) {
            // A mould without template info clears the recycled row's previous contents and
            // listeners.
            if (moudleData.templateInfo == null) {
                titleView.setText(null);
                typeView.setText(null);
                timeView.setVisibility(View.GONE);
                itemContainer.setOnClickListener(null);
                deleteView.setOnClickListener(null);
                return;
            }

            titleView.setText(new HighlightFormatter().highlightWithSubColor(
                    context, moudleData.templateInfo.name));
            iconView.setType(moudleData.templateInfo.type);
            typeView.setText(SessionDisplayHelper.getSessionTitle(context, moudleData.templateInfo.type));

            // create_ts is parsed as seconds and multiplied by 1000 for the millisecond Date
            // constructor, so "60" becomes 60000 ms.
            if (moudleData.hasCreateTime() && showTime) {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(LanguageResources.getFormattedString(R.string.module_submit_time,
                        DateTimeUtil.formatDateTimeMinute(new Date(NumberUtil.parseLong(moudleData.templateInfo.create_ts) * 1000))));
            } else {
                timeView.setVisibility(View.GONE);
            }

            // listener
            itemContainer.setOnClickListener(contentClickListener);
            deleteView.setOnClickListener(deleteClickListener);
        }
    }

    /**
     * Captures the item at bind time, so a click acts on that item even if positions have shifted
     * since.
     */
    private class ContentClickListener implements View.OnClickListener {

        private final SessionMouldData data;

        public ContentClickListener(SessionMouldData data) {
            this.data = data;
        }

        @Override
        public void onClick(View view) {
            SessionMouldAdapter.this.fragment.useTemplate(data);
        }
    }

    private class DeleteClickListener implements View.OnClickListener {

        private final SessionMouldData data;

        public DeleteClickListener(SessionMouldData data) {
            this.data = data;
        }

        @Override
        public void onClick(View view) {
            SessionMouldAdapter.this.fragment.confirmDelete(data);
        }
    }
}
