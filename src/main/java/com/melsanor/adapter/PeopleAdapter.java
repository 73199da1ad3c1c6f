/*
 * Binds People entries to rows with an avatar, a name, an optional time and an optional arrow. It
 * builds on BaseRecyclerViewAdapter, which supplies dataList and activity. Two flags are fixed at
 * construction: showTime controls the time column, and clickable controls whether rows show an
 * arrow and forward taps to an OnItemClickListener. LiveShowListAdapter calls createItemViewHolder
 * and bindItem directly to draw its own student rows.
 */
package com.melsanor.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.business.common.view.user.NameLayout;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.model.People;

public class PeopleAdapter extends BaseRecyclerViewAdapter<People> {

    private final boolean showTime;
    private final boolean clickable;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position, People people);
    }

    /**
     * Rows made through this constructor are never clickable.
     */
    public PeopleAdapter(BaseActivity activity, RecyclerView recyclerView, boolean showTime) {
        this(activity, recyclerView, showTime, false);
    }

    public PeopleAdapter(BaseActivity activity, RecyclerView recyclerView, boolean showTime, boolean clickable) {
        super(activity, recyclerView);
        this.showTime = showTime;
        this.clickable = clickable;
    }

    /**
     * The listener is read at tap time, so it can be set or replaced after rows are bound.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        ResultViewHolder holder = (ResultViewHolder) viewHolder;
        People people = dataList.get(position);
        // A null entry is skipped without touching the holder.
        if (people == null) {
            return;
        }

        // The student id string is turned into an int through NumberUtil before it is passed to
        // the avatar.
        holder.avatarView.setAvatarWithLevel(people.getAvatar(activity), NumberUtil.parseInt(people.getStudentId()), people.getLevel(), people.isShowAchievement());
        holder.nameView.setName(people.getName(activity));
        holder.nameView.setLevelIf(people.getMedalRId(), people.isShowAchievement());

        if (showTime) {
            String timeStr = people.getTime(activity);
            // An empty time uses INVISIBLE, which keeps the column's space. When showTime is off,
            // the column is removed with GONE instead.
            if (TextUtils.isEmpty(timeStr)) {
                holder.timeView.setVisibility(View.INVISIBLE);
            } else {
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(timeStr);
            }
        } else {
            holder.timeView.setVisibility(View.GONE);
        }

        if (clickable) {
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.itemView.setEnabled(true);
            // A new listener is made on each bind and holds the position and person as they were
            // at bind time.
            holder.itemView.setOnClickListener(new ItemClickListener(position, people));
        } else {
            holder.arrowView.setVisibility(View.GONE);
            holder.itemView.setEnabled(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_people, parent, false);
        return new ResultViewHolder(v);
    }

    public static class ResultViewHolder extends RecyclerView.ViewHolder {
        public AvatarLayout avatarView;
        public NameLayout nameView;
        public TextView timeView;
        public ImageView arrowView;

        public ResultViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.iv_avatar);
            nameView = view.findViewById(R.id.tv_name);
            timeView = view.findViewById(R.id.tv_time);
            arrowView = view.findViewById(R.id.iv_arrow);
        }
    }

    private class ItemClickListener implements View.OnClickListener {
        private final int position;
        private final People people;

        public ItemClickListener(int position, People people) {
            this.position = position;
            this.people = people;
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until a listener has been set.
            if (listener != null) {
                listener.onItemClick(position, people);
            }
        }
    }
}
