/*
 * Lists a course's classes ranked by completion, and adds an empty row once a load returns
 * nothing. setDataInternal marks the adapter loaded. The count, view-type and holder overrides
 * then add the empty row right after the headers. bindItem fills rank rows from dataList, and
 * openClass opens a class page that carries this course's group id.
 */
package com.melsanor.activity.clazz.related.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.activity.clazz.related.model.CompletionRankBean;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.adapter.item.EmptyItem;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;

import java.util.List;

import app.resource.LanguageResources;

/**
 * The classes of a course ranked by completion: rank, name, completed of all members, and the
 * completion rate. A class opens its page for this course; an empty list offers to assign the
 * course.
 */
public class CompletionRankAdapter extends BaseRecyclerViewAdapter<CompletionRankBean> {
    /**
     * If the base adapter ever returned -3 for a row, createItemViewHolder would build an empty
     * item for it.
     */
    private static final int VIEW_TYPE_EMPTY = -3;

    private final String groupId;
    private View.OnClickListener emptyClickListener;
    /**
     * False until the first setDataInternal, so no empty row shows while the first load is
     * pending.
     */
    private boolean loaded;

    public CompletionRankAdapter(BaseActivity activity, RecyclerView recyclerView, String groupId) {
        super(activity, recyclerView);
        this.groupId = groupId;
    }

    public void setEmptyClickListener(View.OnClickListener emptyClickListener) {
        this.emptyClickListener = emptyClickListener;
    }

    @Override
    public void setDataInternal(List<CompletionRankBean> data, boolean notify) {
        loaded = true;
        super.setDataInternal(data, notify);
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // A loaded empty list gets one extra row; for example, a base count of 0 becomes 1, the
        // empty row.
        return loaded && getDataCount() == 0 ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        // The empty row takes the first position after the headers, where the first data row would
        // be.
        if (loaded && getDataCount() == 0 && position == getHeaderCount()) {
            return VIEW_TYPE_EMPTY;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            EmptyItem emptyItem = new EmptyItem(viewGroup);
            emptyItem.setTitleText(LanguageResources.getString(R.string.footer_empty_public));
            // The listener is captured when the row is created, so setEmptyClickListener must be
            // called before the empty row first appears.
            emptyItem.itemView.setOnClickListener(emptyClickListener);
            return emptyItem;
        }
        return new RankHolder(layoutInflater.inflate(R.layout.adapter_study_class_item, viewGroup, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder vh, int position) {
        // Skips the empty row and any position past the data, so no bind reads beyond dataList.
        if (!(vh instanceof RankHolder) || position >= dataList.size()) {
            return;
        }
        RankHolder holder = (RankHolder) vh;
        CompletionRankBean bean = dataList.get(position);
        holder.rankView.setVisibility(View.VISIBLE);
        // The rank is the position plus one, so the data must arrive already sorted; position 0
        // shows 1.
        holder.rankView.setText(String.valueOf(position + 1));
        holder.nameView.setText(bean.class_name);
        // Shows completed over members, such as 3/10; the rate gets '%' appended, so 75 becomes
        // 75%.
        holder.infoView.setText(bean.complete_user_num + "/" + bean.member_num);
        holder.rateView.setText(LanguageResources.getFormattedString(R.string.homepage_study_complete_rate, bean.complete_rate + "%"));
        holder.itemView.setOnClickListener(v -> openClass(bean.share_url));
    }

    private void openClass(String shareUrl) {
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        // Keeps the share URL's own path and query and appends group_id; an empty URL does
        // nothing.
        new UmuWebActivity.Builder(activity, Uri.parse(shareUrl).buildUpon()
                .appendQueryParameter("group_id", groupId).build().toString()).start();
    }

    static class RankHolder extends RecyclerView.ViewHolder {
        final TextView rankView;
        final TextView nameView;
        final TextView infoView;
        final TextView rateView;

        RankHolder(View itemView) {
            super(itemView);
            rankView = itemView.findViewById(R.id.tv_class_rank);
            nameView = itemView.findViewById(R.id.tv_class_name);
            infoView = itemView.findViewById(R.id.tv_class_info);
            rateView = itemView.findViewById(R.id.tv_class_rate);
        }
    }
}
