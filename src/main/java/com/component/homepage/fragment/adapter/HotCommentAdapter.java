/*
 * Adapter for hot comment rows inflated from a layout id given by the caller. Each row shows the
 * author's avatar, name, medal and role, a relative time, collapsible text, like, dislike and
 * reply counts, and the comment's group title. A comment without user info, or with a user whose
 * id is empty, shows the anonymous name. The two constructors differ only in how the base adapter
 * sets up loading more.
 */
package com.component.homepage.fragment.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import app.density.DensityUtil;
import app.media4.DateTimeUtil;
import app.resource.LanguageResources;

import com.component.homepage.fragment.bean.module.HotCommentInfo;
import com.component.homepage.fragment.bean.module.UserInfo;
import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.business.common.view.user.MedalIconMapper;
import com.melsanor.business.common.view.user.NameLayout;
import com.melsanor.business.common.view.user.UserRoleNames;
import com.melsanor.business.widget.recycle.adapter.AloneRecycleViewAdapter;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.ui.CollapseTextView;

import helper.TextFormatHelper;

public class HotCommentAdapter extends AloneRecycleViewAdapter<HotCommentInfo> {
    /**
     * The layout must contain every id looked up in bindViews; tv_group is used right away in
     * bindViews.
     */
    private int layoutId;
    public HotCommentAdapter(BaseActivity activity, RecyclerView recyclerView, LoadMoreListener listener, @LayoutRes int layoutId) {
        super(activity, recyclerView, listener);
        this.layoutId =layoutId;
    }
    public HotCommentAdapter(BaseActivity activity, RecyclerView recyclerView, boolean isLoadMore, @LayoutRes int layoutId) {
        super(activity, recyclerView, isLoadMore);
        this.layoutId =layoutId;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        ((HotCommentAdapter.HotCommentHolder) holder).bind(position, getItems().get(position));
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View root = layoutInflater.inflate(layoutId, parent, false);
        return new HotCommentAdapter.HotCommentHolder(root);
    }

    public static class HotCommentHolder extends RecyclerView.ViewHolder {
        private AvatarLayout avatarLayout;
        private NameLayout nameLayout;
        private TextView timeView;
        private CollapseTextView contentView;
        private TextView dislikeCountView;
        private TextView likeCountView;
        private TextView replyCountView;
        private TextView groupView;

        public HotCommentHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        /**
         * Returns 0 when there is no user or medal; otherwise the icon is chosen from medal_type
         * and medal_rank, each parsed to int.
         */
        private int getMedalResId(UserInfo userInfo) {
            int medalType = 0;
            if (userInfo != null && userInfo.userMedal != null) {
                medalType = MedalIconMapper.getMedalIconRes(NumberUtil.parseInt(userInfo.userMedal.medal_type), NumberUtil.parseInt(userInfo.userMedal.medal_rank));
            }
            return medalType;
        }

        /**
         * Returns the role name string despite the method name, or an empty string for a null
         * user, and logs the mapping.
         */
        private String getRoleResId(UserInfo userInfo) {
            String role = "";
            if (userInfo != null) {
                role = UserRoleNames.getRoleName(userInfo.role);
                UMULog.d("getRoleResId: " + role + " " + userInfo.role);
            }
            return role;
        }

        private void bindViews(View itemView) {
            avatarLayout = (AvatarLayout) itemView.findViewById(com.melsanor.homepage.R.id.avatar_layout);
            nameLayout = (NameLayout) itemView.findViewById(com.melsanor.homepage.R.id.tv_name);
            timeView = (TextView) itemView.findViewById(com.melsanor.homepage.R.id.tv_time);
            contentView = (CollapseTextView) itemView.findViewById(com.melsanor.homepage.R.id.tv_content);
            dislikeCountView = (TextView) itemView.findViewById(com.melsanor.homepage.R.id.tv_dislike_count);
            likeCountView = (TextView) itemView.findViewById(com.melsanor.homepage.R.id.tv_like_count);
            replyCountView = (TextView) itemView.findViewById(com.melsanor.homepage.R.id.tv_reply_count);
            groupView = (TextView) itemView.findViewById(com.melsanor.homepage.R.id.tv_group);
            groupView.setEnabled(false);
        }

        public void bind(int position, HotCommentInfo info) {
            if (info == null) {
                return;
            }

            if (info.userInfo != null) {
                // Only a showUserLevel that parses to 1, with 0 as the fallback, turns on the
                // level shown by both the avatar and the name.
                boolean showUserName = NumberUtil.parseInt(info.userInfo.showUserLevel, 0) == 1;
                avatarLayout.setAvatarSize(DensityUtil.dp2px(itemView.getContext(),36));
                avatarLayout.setAvatarAndLevel(info.userInfo.avatar, NumberUtil.parseInt(info.userInfo.userLevel), showUserName);
                // Name errors are caught separately, so a failure here still leaves the avatar set
                // and the rest of the row bound.
                try {
                    // An empty user id shows the anonymous name even if a user name is present.
                    if (TextUtils.isEmpty(info.userInfo.id)) {
                        nameLayout.setTextName(LanguageResources.getString(com.melsanor.business.common.R.string.anonymous));
                    } else {
                        nameLayout.setTextName(info.userInfo.userName);
                    }
                    nameLayout.setMedal(false);
                    nameLayout.setLevelIf(getMedalResId(info.userInfo), showUserName);
                    nameLayout.setRole(getRoleResId(info.userInfo));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Every user field is reset explicitly because a recycled holder may still show a
                // previous author.
                avatarLayout.setAvatarAndLevel(null, 0, false);
                nameLayout.setTextName(LanguageResources.getString(com.melsanor.business.common.R.string.anonymous));
                nameLayout.setMedal(false);
                nameLayout.setLevelIf(getMedalResId(null), false);
                nameLayout.setRole(getRoleResId(null));
            }
            // One try covers the remaining fields; an exception stops the rest, and those views
            // keep their previous values.
            try {
                // createTime is in seconds and is scaled to milliseconds, e.g. "60" becomes 60000.
                timeView.setText(DateTimeUtil.formatChatTime(contentView.getContext(), NumberUtil.parseLong(info.createTime) * 1000));

                contentView.setText(info.content);

                // Counts are shown as the raw strings received, without formatting.
                likeCountView.setText(info.likeNum);
                dislikeCountView.setText(info.unlikeNum);
                replyCountView.setText(info.replyNum);

                // With no groupInfo the label is cleared.
                if (info.groupInfo != null) {
                    groupView.setText(TextFormatHelper.formatGroupName(groupView.getContext(), info.groupInfo.title));
                } else {
                    groupView.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
