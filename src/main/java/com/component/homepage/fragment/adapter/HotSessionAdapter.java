/*
 * Shows a list of HotSessionInfo records as rows inflated from one fixed layout. The adapter fixes
 * rank mode when it is constructed and hands it to each view holder it creates. When a row is
 * bound in rank mode, its position selects one of ten rank drawables. Each row also shows a type
 * icon, the title, a participant count parsed from a string and the group title when one is
 * present. A learning-state badge appears only when LearningStateHelper reports a state for the
 * item.
 */
package com.component.homepage.fragment.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.component.homepage.fragment.bean.module.HotSessionInfo;
import com.library.adapter.SuperViewHolder;
import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.melsanor.business.widget.ElementIconView;
import com.melsanor.business.widget.recycle.adapter.AloneRecycleViewAdapter;
import com.melsanor.homepage.R;
import com.melsanor.homepage.R;
import com.melsanor.homepage.R;

import learning.LearningStateHelper;
import helper.TextFormatHelper;

/**
 * Adapter for the hot session list. In rank mode each row shows a rank icon taken from its position; rows also show type,
 * title, participant count, group title and learning state.
 */
public class HotSessionAdapter extends AloneRecycleViewAdapter<HotSessionInfo> {
    /**
     * Read only in createItemViewHolder, so changing it later affects only holders created after
     * the change; existing holders keep the value they were built with.
     */
    public boolean rankMode = false;

    /**
     * Rank mode stays false through this constructor, so rows built from it never show a rank
     * icon.
     */
    public HotSessionAdapter(BaseActivity activity, RecyclerView recyclerView, AloneRecycleViewAdapter.LoadMoreListener clickListener) {
        super(activity, recyclerView, clickListener);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The same position is passed on to the holder, which uses it as the zero-based rank.
        HotSessionInfo item = getItems().get(position);
        ((SessionViewHolder)holder).bind(item, position);

    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself while the parent
        // still supplies its layout params.
        View itemView = this.layoutInflater.inflate(R.layout.homepage_hot_session_list_item, parent, false);
        return new SessionViewHolder(itemView, this.rankMode);
    }

    public static class SessionViewHolder extends SuperViewHolder {
        private ImageView rankIcon;
        private ElementIconView typeIcon;
        private TextView nameView;
        private TextView progressView;
        private TextView participateView;
        private TextView groupView;

        /**
         * Copied from the adapter once at construction and never changed by bind.
         */
        private boolean rankMode = false;

        public SessionViewHolder(View itemView, boolean rankMode) {
            super(itemView);
            this.rankMode = rankMode;
            this.initViews(itemView);
        }

        private void initViews(View itemView) {
            this.rankIcon = itemView.findViewById(R.id.iv_rank);
            this.typeIcon = itemView.findViewById(R.id.iv_type);
            this.nameView = itemView.findViewById(R.id.tv_name);
            this.progressView = itemView.findViewById(R.id.tv_learning_progress);
            this.participateView = itemView.findViewById(R.id.tv_participate_count);
            this.groupView = itemView.findViewById(R.id.tv_group);

            // 默认不可点击
            groupView.setEnabled(false);

        }

        public void bind(HotSessionInfo info, int position) {
            // A null item returns early, so a recycled holder keeps whatever the previous item put
            // in its views.
            if (info == null) {
                return;
            }

            // A resource id of 0 clears the image, which blanks recycled rows; in rank mode,
            // position 3 gives ic_rank_4, while position 12 gives 0 and no icon.
            rankIcon.setImageResource(rankMode ? getRankDrawable(position) : 0);

            typeIcon.setType(info.type);
            nameView.setText(info.title);

            // participateNum is held as a string and is parsed before the count is formatted for
            // display.
            int participateCount = NumberUtil.parseInt(info.participateNum);
            participateView.setText(TextFormatHelper.formatParticipateCount(groupView.getContext(), participateCount));

            if (info.groupInfo != null && !TextUtils.isEmpty(info.groupInfo.title)) {
                groupView.setText(TextFormatHelper.formatGroupName(groupView.getContext(), info.groupInfo.title));
            } else {
                // Clearing is needed because holders are recycled; without it, a row with no group
                // would show the group name of the previous item.
                groupView.setText("");
            }

            // Both branches set the visibility, so a recycled row never keeps a badge from an
            // earlier item.
            if (LearningStateHelper.hasLearningState(info)) {
                progressView.setVisibility(View.VISIBLE);
                progressView.setBackgroundResource(LearningStateHelper.getStateBackground(info));
                progressView.setText(LearningStateHelper.getStateText(info));
            } else {
                progressView.setVisibility(View.GONE);
            }
        }

        /**
         * Maps a zero-based position to a one-based rank drawable, so position 0 gives ic_rank_1
         * and position 9 gives ic_rank_10; any other value, including a negative one, returns 0.
         */
        public int getRankDrawable(int position) {
            switch (position) {
                case 0: return R.drawable.ic_rank_1;
                case 1: return R.drawable.ic_rank_2;
                case 2: return R.drawable.ic_rank_3;
                case 3: return R.drawable.ic_rank_4;
                case 4: return R.drawable.ic_rank_5;
                case 5: return R.drawable.ic_rank_6;
                case 6: return R.drawable.ic_rank_7;
                case 7: return R.drawable.ic_rank_8;
                case 8: return R.drawable.ic_rank_9;
                case 9: return R.drawable.ic_rank_10;
                default: return 0;
            }
        }
    }

    /**
     * rankMode is assigned after the base constructor returns, so holders created from then on
     * receive it; showFooter is passed straight to the base adapter.
     */
    public HotSessionAdapter(BaseActivity activity, RecyclerView recyclerView, boolean showFooter, boolean rankMode) {
        super(activity, recyclerView, showFooter);
        this.rankMode = rankMode;
    }

    public SessionItemListener clickListener;

    public void setClickListener(SessionItemListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Declares no methods, so a listener stored through setClickListener offers nothing to call.
     */
    public interface SessionItemListener {
    }
}
