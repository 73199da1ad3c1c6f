/*
 * Shows satisfaction comments as rows in a RecyclerView. bindItem takes the comment at the row's
 * position in dataList and hands it to bindComment, which fills the avatar with level, name,
 * relative time, star rating, comment text and, if enabled, a session link. Identity comes from
 * student_info only for non-anonymous comments. groupData, given to the constructor or replaced
 * through setGroupData, is read when a session link is clicked to open that session.
 */
package com.melsanor.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.business.common.view.user.NameLayout;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.model.GroupData;
import com.melsanor.model.SatisfyComment;
import com.melsanor.support.ui.IRatingBar;
import com.melsanor.util.ActivityNavigator;

import app.media4.DateTimeUtil;
import app.resource.LanguageResources;

public class SatisfyCommentAdapter extends BaseRecyclerViewAdapter<SatisfyComment> {

    /**
     * Fixed for the adapter's lifetime, so the session row is either shown on every item or on
     * none.
     */
    private final boolean showSessionInfo;
    private GroupData groupData;
    private RecyclerView.Adapter listAdapter;
    private int currentIndex;

    public SatisfyCommentAdapter(BaseActivity activity, RecyclerView recyclerView, boolean showSessionInfo, GroupData groupData) {
        super(activity, recyclerView);
        this.showSessionInfo = showSessionInfo;
        this.groupData = groupData;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The position indexes dataList directly, so it must be a valid index into that list.
        bindComment((SatisfyCommentViewHolder) holder, position, dataList.get(position));
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // There is only one row layout; viewType is ignored.
        return inflateViewHolder(parent);
    }

    public void bindComment(SatisfyCommentViewHolder viewHolder, int position, SatisfyComment comment) {
        // A null comment returns before any view is touched.
        if (comment == null) {
            return;
        }
        // Student details are used only when is_anonymous is exactly "0" and student_info exists.
        // Any other value, including null or "1", or a missing student_info, falls back to
        // getImageUrl and getName. Within the student branch, an empty headimgurl or nickname also
        // falls back to those comment-level values.
        if ("0".equals(comment.is_anonymous) && comment.student_info != null) {
            String headImage = TextUtils.isEmpty(comment.student_info.headimgurl) ? comment.getImageUrl() : comment.student_info.headimgurl;
            viewHolder.avatarLayout.setAvatarWithLevel(headImage,
                    NumberUtil.parseInt(comment.student_id),
                    comment.getLevel(),
                    comment.isShowAchievement());
            String name = TextUtils.isEmpty(comment.student_info.nickname) ? comment.getName(activity) : comment.student_info.nickname;
            viewHolder.nameLayout.setName(name);
        } else {
            String headImage = comment.getImageUrl();
            viewHolder.avatarLayout.setAvatarWithLevel(headImage,
                    NumberUtil.parseInt(comment.student_id),
                    comment.getLevel(), comment.isShowAchievement());
            viewHolder.nameLayout.setName(comment.getName(activity));
        }
        // Runs for both anonymous and named comments.
        viewHolder.nameLayout.setLevelIf(comment.getMedalRId(), comment.isShowAchievement());
        // create_time is parsed as seconds and scaled to milliseconds; "1500" becomes 1,500,000
        // ms.
        viewHolder.timeText.setText(DateTimeUtil.formatRelativeTime(activity, NumberUtil.parseLong(comment.create_time) * 1000L));
        viewHolder.ratingBar.setRating(NumberUtil.parseFloat(comment.star));
        viewHolder.commentText.setText(comment.extend);
        // Visibility is set on every bind so recycled rows always match the flag; the text and
        // listener are set only when the row shows.
        viewHolder.sessionText.setVisibility(showSessionInfo ? View.VISIBLE : View.GONE);
        if (showSessionInfo) {
            viewHolder.sessionText.setText(LanguageResources.getFormattedString(R.string.satisfy_comment_session_title, comment.session_index, comment.session_title));
            // A new listener per bind captures this row's comment, so a recycled row opens the
            // session of the comment it now shows.
            viewHolder.sessionText.setOnClickListener(new SessionClickListener(comment));
        }
    }

    @NonNull
    public RecyclerView.ViewHolder inflateViewHolder(ViewGroup parent) {
        // Inflates from the parent's context with attachToRoot false, as RecyclerView requires.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.adapter_tiny_session_satisfy_comment, parent, false);
        return new SatisfyCommentViewHolder(v);
    }

    /**
     * Caches every row view once per holder; the fields are private and read only by this
     * adapter's bindComment.
     */
    public static class SatisfyCommentViewHolder extends RecyclerView.ViewHolder {
        private final AvatarLayout avatarLayout;
        private final NameLayout nameLayout;
        private final TextView timeText, commentText, sessionText;
        private final IRatingBar ratingBar;

        public SatisfyCommentViewHolder(View itemView) {
            super(itemView);
            avatarLayout = itemView.findViewById(R.id.iv_avatar);
            nameLayout = itemView.findViewById(R.id.tv_name);
            timeText = itemView.findViewById(R.id.tv_time);
            ratingBar = itemView.findViewById(R.id.v_rating);
            commentText = itemView.findViewById(R.id.tv_comment);
            sessionText = itemView.findViewById(R.id.tv_session);
        }
    }

    public void setGroupData(GroupData groupData) {
        this.groupData = groupData;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    private final class SessionClickListener implements View.OnClickListener {
        private final SatisfyComment model;

        public SessionClickListener(SatisfyComment model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            // groupData is read at click time, so a later setGroupData affects clicks on rows
            // already bound. A null session_type falls back to 7; otherwise the string is parsed.
            ActivityNavigator.openElementByType(activity,
                    groupData,
                    model.session_id,
                    model.session_type == null ? 7 : NumberUtil.parseInt(model.session_type),
                    false);
        }
    }

    public void setListAdapter(RecyclerView.Adapter adapter) {
        this.listAdapter = adapter;
    }
}
