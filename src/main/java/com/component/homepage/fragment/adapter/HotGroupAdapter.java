/*
 * Adapter for hot-group rows. Each row shows an optional rank badge for the first ten rows, the
 * title, a stats line of participant and session counts, the learning state and a cover. The
 * shorter constructors default showRank to true, and each holder copies the flag when it is
 * created. The cover URL is resolved through the source service, with a CoverLoadCallback drawing
 * it at a fixed 118x74dp size.
 */
package com.component.homepage.fragment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.density.DensityUtil;
import app.source.auth.SourceServiceFactory;

import com.component.homepage.fragment.bean.module.HotGroupInfo;
import com.library.base.BaseActivity;
import com.library.view.roundedimageview.RoundedImageView;
import com.melsanor.business.source.auth.ResultListener;
import com.melsanor.business.widget.recycle.adapter.AloneRecycleViewAdapter;
import com.melsanor.homepage.R;
import com.melsanor.homepage.R;
import com.melsanor.homepage.R;

import learning.LearningStateHelper;
import helper.TextFormatHelper;

public class HotGroupAdapter extends AloneRecycleViewAdapter<HotGroupInfo> {
    /**
     * Passed into each holder at creation, so changing it later affects only holders created
     * afterwards.
     */
    protected boolean showRank;

    public HotGroupAdapter(BaseActivity activity, RecyclerView recyclerView, LoadMoreListener listener) {
        this(activity, recyclerView, listener, true);
    }

    public HotGroupAdapter(BaseActivity activity, RecyclerView recyclerView, LoadMoreListener listener, boolean showRank) {
        super(activity, recyclerView, listener);
        this.showRank = showRank;
    }

    public HotGroupAdapter(BaseActivity activity, RecyclerView recyclerView, boolean isLoadMore) {
        this(activity, recyclerView, isLoadMore, true);
    }

    public HotGroupAdapter(BaseActivity activity, RecyclerView recyclerView, boolean isLoadMore, boolean showRank) {
        super(activity, recyclerView, isLoadMore);
        this.showRank = showRank;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        ((HotGroupViewHolder) holder).bind(getItems().get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View root = layoutInflater.inflate(R.layout.homepage_hot_group_list_item, parent, false);
        return new HotGroupViewHolder(root,showRank);
    }

    public static class HotGroupViewHolder extends RecyclerView.ViewHolder {

        private ImageView rankView;
        RoundedImageView coverView;
        private TextView nameView;
        private TextView statsView;
        boolean showRank = false;
        /**
         * Pixel sizes are computed once when the class initialises and are read by
         * CoverLoadCallback for every cover load.
         */
        public final static int coverWidth = DensityUtil.dp2px(118);
        public final static int coverHeight = DensityUtil.dp2px(74);

        public HotGroupViewHolder(View itemView,boolean showRank) {
            super(itemView);
            this.showRank = showRank;
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            rankView = (ImageView) itemView.findViewById(R.id.iv_rank);
            coverView = (RoundedImageView) itemView.findViewById(R.id.iv_url);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            statsView = (TextView) itemView.findViewById(R.id.tv_statistics);
        }

        public void bind(HotGroupInfo info, int position) {
            if (info != null) {
                // Rows 0-9 may show a badge, e.g. position 3 gets ic_rank_4; from position 10 on
                // the badge is always hidden.
                if (position < 10) {
                    // The icon is set even when showRank hides the view, so turning the flag on
                    // needs no other change here.
                    rankView.setVisibility(showRank?View.VISIBLE:View.GONE);
                    rankView.setImageResource(getRankIcon(position));
                } else {
                    rankView.setVisibility(View.GONE);
                }
                nameView.setText(info.title);
                // 参与人数  几节课
                String sborad = TextFormatHelper.formatParticipateCount(statsView.getContext(), info.participateNum) + "  " +
                        TextFormatHelper.formatSessionCount(statsView.getContext(), info.sessionNum);
                statsView.setText(sborad);
                LearningStateHelper.bindState(statsView, info);

                // A new callback is made per bind, holding this holder and the item; null is
                // passed as the resolver's second argument.
                ResultListener<String,String> callback = new CoverLoadCallback(this,info);
                SourceServiceFactory.create().resolveUrl(info.coverUrl,null,callback);
            }
        }

        /**
         * Maps positions 0-9 to the ten rank drawables and anything else to 0; bind calls it only
         * for positions below 10.
         */
        public int getRankIcon(int position) {
            switch (position) {
                case 0:
                    return R.drawable.ic_rank_1;
                case 1:
                    return R.drawable.ic_rank_2;
                case 2:
                    return R.drawable.ic_rank_3;
                case 3:
                    return R.drawable.ic_rank_4;
                case 4:
                    return R.drawable.ic_rank_5;
                case 5:
                    return R.drawable.ic_rank_6;
                case 6:
                    return R.drawable.ic_rank_7;
                case 7:
                    return R.drawable.ic_rank_8;
                case 8:
                    return R.drawable.ic_rank_9;
                case 9:
                    return R.drawable.ic_rank_10;
                default:
                    return 0;
            }
        }
    }
}
