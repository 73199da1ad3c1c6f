/*
 * Lists the classes a course is assigned to, and adds an empty row once a load returns nothing.
 * setDataInternal marks the adapter loaded and tells an optional RecordCallback whether the list
 * is empty. The count, view-type and holder overrides insert the empty row after the headers.
 * bindItem fills class rows, and openClass opens a class page that carries this course's group id.
 */
package com.melsanor.activity.clazz.related.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.activity.clazz.related.model.StudyClassBean;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.adapter.item.EmptyItem;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;

import java.util.List;

import app.callbacks.RecordCallback;
import app.image3.ImageRequestBuilder;
import app.resource.LanguageResources;
import app.source.auth.SourceServiceFactory;

/**
 * The classes a course is assigned to: cover, name, members and last update, and the completion
 * rate. A class opens its page for this course; an empty list offers to assign the course.
 */
public class StudyClassAdapter extends BaseRecyclerViewAdapter<StudyClassBean> {
    /**
     * If the base adapter ever returned -3 for a row, createItemViewHolder would build an empty
     * item for it.
     */
    private static final int VIEW_TYPE_EMPTY = -3;

    private final String groupId;
    private View.OnClickListener emptyClickListener;
    private RecordCallback emptyStateListener;
    /**
     * Stays false until the first setDataInternal, so no empty row shows while the first load is
     * pending.
     */
    private boolean loaded;

    public StudyClassAdapter(BaseActivity activity, RecyclerView recyclerView, String groupId) {
        super(activity, recyclerView);
        this.groupId = groupId;
    }

    public void setEmptyClickListener(View.OnClickListener emptyClickListener) {
        this.emptyClickListener = emptyClickListener;
    }

    /**
     * Started when the loaded list is empty, stopped when it has classes.
     */
    public void setEmptyStateListener(RecordCallback emptyStateListener) {
        this.emptyStateListener = emptyStateListener;
    }

    @Override
    public void setDataInternal(List<StudyClassBean> data, boolean notify) {
        loaded = true;
        // The callback runs after super stores the data, so getDataCount reflects the new list. It
        // fires on every set, so two empty loads call onStarted twice.
        super.setDataInternal(data, notify);
        if (emptyStateListener != null) {
            if (getDataCount() == 0) {
                emptyStateListener.onStarted();
            } else {
                emptyStateListener.onStopped();
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // A loaded empty list gets one extra row for the empty item; in every other state the base
        // count stands.
        return loaded && getDataCount() == 0 ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        // The empty row sits just after the headers, where the first class would be.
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
            // The listener is captured at creation, so setEmptyClickListener must be called before
            // the empty row first shows; a null listener gives the row no click action.
            emptyItem.itemView.setOnClickListener(emptyClickListener);
            return emptyItem;
        }
        return new ClassHolder(layoutInflater.inflate(R.layout.adapter_study_class_item, viewGroup, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder vh, int position) {
        // Ignores the empty row and any position beyond dataList.
        if (!(vh instanceof ClassHolder) || position >= dataList.size()) {
            return;
        }
        ClassHolder holder = (ClassHolder) vh;
        StudyClassBean bean = dataList.get(position);
        holder.nameView.setText(bean.name);
        // Shows the member count through the members_count string, then a middle dot and the
        // bean's update time.
        holder.infoView.setText(LanguageResources.getFormattedString(R.string.members_count, bean.member_num)
                + " · " + bean.getUpdateTime());
        // complete_rate gets '%' appended before formatting, so 40 becomes 40%.
        holder.rateView.setText(LanguageResources.getFormattedString(R.string.homepage_study_complete_rate, bean.complete_rate + "%"));
        // The completion rank list uses the same row layout; here the cover is made visible.
        holder.coverView.setVisibility(View.VISIBLE);
        // The cover image comes from bean.getCoverUrl and loads through the image service that
        // SourceServiceFactory creates.
        SourceServiceFactory.create().load(new ImageRequestBuilder()
                .context(activity)
                .url(bean.getCoverUrl())
                .into(holder.coverView));
        holder.itemView.setOnClickListener(v -> openClass(bean.share_url));
    }

    private void openClass(String shareUrl) {
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        // group_id is appended to the share URL's existing query; an empty share URL does nothing.
        new UmuWebActivity.Builder(activity, Uri.parse(shareUrl).buildUpon()
                .appendQueryParameter("group_id", groupId).build().toString()).start();
    }

    static class ClassHolder extends RecyclerView.ViewHolder {
        final ImageView coverView;
        final TextView nameView;
        final TextView infoView;
        final TextView rateView;

        ClassHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_class_cover);
            nameView = itemView.findViewById(R.id.tv_class_name);
            infoView = itemView.findViewById(R.id.tv_class_info);
            rateView = itemView.findViewById(R.id.tv_class_rate);
        }
    }
}
