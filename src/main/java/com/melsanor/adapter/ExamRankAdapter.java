/*
 * Shows exam ranking rows: rank, avatar with level, name with medal, an optional time and the
 * score. The base adapter holds dataList and activity and calls createItemViewHolder and bindItem
 * for each row.
 */
package com.melsanor.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.bean.ExamRankItem;
import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.business.common.view.user.NameLayout;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.view.RankView;

public class ExamRankAdapter extends BaseRecyclerViewAdapter<ExamRankItem> {

    public ExamRankAdapter(BaseActivity context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        // createItemViewHolder only builds ResultViewHolder, so this cast matches the holders this
        // adapter creates.
        ResultViewHolder holder = (ResultViewHolder) viewHolder;
        ExamRankItem item = dataList.get(position);
        // A null entry returns early and leaves the recycled row with its previous content.
        if (item == null) {
            return;
        }
        holder.rankView.setRank(item.getRank());
        // The student id string is parsed to an int for the avatar.
        holder.avatarView.setAvatarWithLevel(item.getAvatar(activity), NumberUtil.parseInt(item.getStudentId()), item.getLevel(), item.isShowAchievement());
        holder.nameView.setName(item.getName(activity));
        holder.nameView.setLevelIf(item.getMedalRId(), item.isShowAchievement());
        String timeResource = item.getTime(activity);
        // INVISIBLE rather than GONE keeps the time view's space in the layout when there is no
        // time to show.
        if (TextUtils.isEmpty(timeResource)) {
            holder.timeView.setVisibility(View.INVISIBLE);
        } else {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(timeResource);
        }
        holder.scoreView.setText(item.getScore());
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_exam_rank, parent, false);
        return new ResultViewHolder(itemView);
    }

    /**
     * Holds the views that are looked up once for each inflated row.
     */
    public static class ResultViewHolder extends RecyclerView.ViewHolder {

        public RankView rankView;
        public AvatarLayout avatarView;
        public NameLayout nameView;
        public TextView timeView;
        public TextView scoreView;

        public ResultViewHolder(View itemView) {
            super(itemView);
            rankView = itemView.findViewById(R.id.rv_number);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
            scoreView = itemView.findViewById(R.id.tv_score);
        }
    }
}
