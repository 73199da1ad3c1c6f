/*
 * Shows four fixed leaderboard cards at the top of a course's ranking area. Each position maps to
 * a rank type, which sets both the card's colour bar and the leaderboard opened when the card is
 * tapped. setRankList gives one student list per position. Each card shows the avatars of the
 * first three students in order 1 to 3, with an empty placeholder for any that are missing.
 */
package com.melsanor.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.model.GroupData;
import com.melsanor.model.StudentIntegral;
import com.melsanor.util.CourseNavigator;
import com.melsanor.view.AvatarOrderLayout;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;

public class GroupRankHeadAdapter extends RecyclerView.Adapter<GroupRankHeadAdapter.RankCardViewHolder> {

    private final BaseActivity activity;
    ArrayList<List<StudentIntegral>> rankLists;
    private GroupData groupData;
    private final LayoutInflater inflater;
    private final Drawable emptyDrawable;

    public GroupRankHeadAdapter(BaseActivity activity, GroupData groupData) {
        this.activity = activity;
        this.groupData = groupData;
        this.inflater = LayoutInflater.from(activity);
        this.emptyDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_group_student_rank_empty);
    }

    @Override
    public int getItemCount() {
        // Always four cards, whatever rankLists holds; positions with no list show empty avatars.
        return 4;
    }


    /**
     * Maps position 0 to 2, 1 to 3, 2 to 4 and 3 to 5; any other position gives 1. The colour bar
     * and the click target both use this mapping, so they always agree.
     */
    public int getRankType(int position) {
        int rankType = 1;
        switch (position) {
            case 1:
                rankType = 3;
                break;
            case 2:
                rankType = 4;
                break;
            case 3:
                rankType = 5;
                break;
            case 0:
                rankType = 2;
                break;
        }
        return rankType;
    }

    @Override
    public void onBindViewHolder(@NonNull RankCardViewHolder holder, int position) {
        // Uses the list at the same index, or an empty one when rankLists is null or too short.
        // Example: with two lists, positions 2 and 3 show three empty avatars each.
        List<StudentIntegral> students = rankLists != null && rankLists.size() > position ? rankLists.get(position) : null;
        if (students == null) {
            students = new ArrayList<>();
        }
        holder.colorView.setBackgroundColor(ContextCompat.getColor(activity, SessionDisplayHelper.getLeaderboardColor(getRankType(position))));
        String title;

        // Titles by position: 0 complete, 1 excellent, 2 positive, 3 approbate. Any other position
        // falls back to complete.
        switch (position) {
            case 1:
                title = LanguageResources.getString(R.string.board_excellent);
                break;
            case 2:
                title = LanguageResources.getString(R.string.board_positive);
                break;
            case 3:
                title = LanguageResources.getString(R.string.board_approbate);
                break;
            case 0:
                title = LanguageResources.getString(R.string.board_complete);
                break;
            default:
                title = LanguageResources.getString(R.string.board_complete);
                break;
        }
        holder.titleView.setText(title);

        int size = students.size();
        if (size > 0) {
            String avatar = students.get(0).getAvatar(activity);
            // A null avatar is passed on as an empty string.
            holder.avatarView1.setAvatar(avatar != null ? avatar : "");
        } else {
            holder.avatarView1.showEmptyAvatar();
        }
        if (1 < size) {
            String avatar = students.get(1).getAvatar(activity);
            holder.avatarView2.setAvatar(avatar != null ? avatar : "");
        } else {
            holder.avatarView2.showEmptyAvatar();
        }
        if (2 < size) {
            String avatar = students.get(2).getAvatar(activity);
            holder.avatarView3.setAvatar(avatar != null ? avatar : "");
        } else {
            holder.avatarView3.showEmptyAvatar();
        }
    }

    @NonNull
    @Override
    public RankCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RankCardViewHolder(inflater.inflate(R.layout.adapter_group_rank_head_card, parent, false));
    }

    /**
     * 设置排行榜数据
     *
     * @param rankLists 排行榜数据
     */
    public void setRankList(ArrayList<List<StudentIntegral>> rankLists) {
        // The list is stored by reference. All cards are rebound because any position's list may
        // have changed.
        this.rankLists = rankLists;
        notifyDataSetChanged();
    }


    /**
     * Not static, so the constructor can read the adapter's shared emptyDrawable.
     */
    public final class RankCardViewHolder extends RecyclerView.ViewHolder {
        public final View colorView;
        public final TextView titleView;
        public final AvatarOrderLayout avatarView1;
        public final AvatarOrderLayout avatarView2;
        public final AvatarOrderLayout avatarView3;

        public RankCardViewHolder(View itemView) {
            super(itemView);

            colorView = itemView.findViewById(R.id.v_color);
            titleView = itemView.findViewById(R.id.tv_title);
            avatarView1 = itemView.findViewById(R.id.iv_avatar_1);
            // Order badges and the empty drawable are set once when the holder is created; binds
            // change only the avatars.
            avatarView1.setOrder(1);
            avatarView1.setEmptyDrawable(emptyDrawable);
            avatarView2 = itemView.findViewById(R.id.iv_avatar_2);
            avatarView2.setOrder(2);
            avatarView2.setEmptyDrawable(emptyDrawable);
            avatarView3 = itemView.findViewById(R.id.iv_avatar_3);
            avatarView3.setOrder(3);
            avatarView3.setEmptyDrawable(emptyDrawable);

            // The listener is attached once per holder and looks up the position at click time,
            // because the holder can later be bound to a different card.
            itemView.setOnClickListener(new RankClickListener(this));
        }
    }

    private class RankClickListener implements View.OnClickListener {
        private RankCardViewHolder holder;

        public RankClickListener(RankCardViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // A click during a layout change can give NO_POSITION (-1), which matches no card, so
            // the click is ignored.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // Opens the leaderboard of this card's rank type for the adapter's group data.
            CourseNavigator.openCourseLeaderboard(activity, groupData, getRankType(adapterPosition), false);
        }
    }
}
