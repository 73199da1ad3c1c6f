/*
 * Adapter for learning-circle rows. Each row shows a cover with a placeholder, the title, an
 * unread badge, member and topic counts, and the last update time. The listener constructor uses
 * the default homepage row layout, while the other takes a caller-given layout that must hold the
 * same view ids. The numeric fields arrive as strings and are parsed with NumberUtil before they
 * are formatted.
 */
package com.component.homepage.fragment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media4.DateTimeUtil;
import app.media4.ImageLoader;
import app.resource.LanguageResources;

import com.component.homepage.fragment.bean.module.HotLearnCircleInfo;
import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.library.view.roundedimageview.RoundedImageView;
import com.melsanor.business.widget.recycle.adapter.AloneRecycleViewAdapter;
import com.melsanor.componentservice.R;

import conversion.BadgeHelper;

import helper.TextFormatHelper;

public class HotLearnCircleAdapter extends AloneRecycleViewAdapter<HotLearnCircleInfo> {
    protected int layoutRes;
    public HotLearnCircleAdapter(BaseActivity activity, RecyclerView recyclerView, LoadMoreListener listener) {
        super(activity, recyclerView, listener);
        // Default row layout for the load-more constructor.
        layoutRes = com.melsanor.homepage.R.layout.homepage_hot_learncircle_list_item;
    }

    /**
     * The layout passed here must provide every id looked up in bindViews.
     */
    public HotLearnCircleAdapter(BaseActivity activity, RecyclerView recyclerView, boolean isLoadMore,int layoutRes) {
        super(activity, recyclerView, isLoadMore);
        this.layoutRes = layoutRes;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        ((HotLearnCircleHolder) holder).bind(getItems().get(position));
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View root = layoutInflater.inflate(layoutRes, parent, false);
        return new HotLearnCircleHolder(root);
    }

    public static class HotLearnCircleHolder extends RecyclerView.ViewHolder {

        private TextView unreadCountView;
        private View unreadLayout;
        private RoundedImageView coverView;
        private TextView nameView;
        private TextView memberCountView;
        private TextView subjectCountView;
        private TextView updateTimeView;

        public HotLearnCircleHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            unreadCountView = (TextView) itemView.findViewById(com.melsanor.homepage.R.id.tv_unread_count);
            unreadLayout = itemView.findViewById(com.melsanor.homepage.R.id.l_unread_count);
            coverView = (RoundedImageView) itemView.findViewById(com.melsanor.homepage.R.id.iv_url);
            nameView = (TextView) itemView.findViewById(com.melsanor.homepage.R.id.tv_name);
            memberCountView = (TextView) itemView.findViewById(com.melsanor.homepage.R.id.tv_member_count);
            subjectCountView = (TextView) itemView.findViewById(com.melsanor.homepage.R.id.tv_subject_count);
            updateTimeView = (TextView) itemView.findViewById(com.melsanor.homepage.R.id.tv_update_time);
        }

        private HotLearnCircleInfo info;

        public void bind(HotLearnCircleInfo info) {
            this.info = info;
            // A null item leaves the recycled row showing its previous content.
            if (info != null) {
                ImageLoader.loadWithPlaceholder(coverView, info.coverUrl, com.melsanor.homepage.R.drawable.image_learn_circle_placeholder);
                nameView.setText(info.title);
                // The unread count is parsed to int, and BadgeHelper receives both the count text
                // and its container to update the badge.
                BadgeHelper.updateBadge(NumberUtil.parseInt(info.topicUnreadCount), unreadCountView, unreadLayout);
                memberCountView.setText(TextFormatHelper.formatMemberCount(memberCountView.getContext(), NumberUtil.parseInt(info.memberAllCount)));
                subjectCountView.setText(TextFormatHelper.formatTopicCount(memberCountView.getContext(), NumberUtil.parseInt(info.topicAllCount)));
                // The label and relative time are joined with a space; updateTime is in seconds
                // and is scaled to milliseconds, e.g. "120" becomes 120000.
                updateTimeView.setText(LanguageResources.getString(R.string.last_update)
                        + " " + DateTimeUtil.formatChatTime(updateTimeView.getContext(),
                        NumberUtil.parseLong(info.updateTime) * 1000));
            }
        }
    }
}
