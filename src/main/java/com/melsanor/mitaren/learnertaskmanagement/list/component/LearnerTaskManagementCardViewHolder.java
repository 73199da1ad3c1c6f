/*
 * Binds one learner's task-completion row in a list: rank, avatar, name, completed-count text and
 * a round progress bar, with rows striped by position. The holder is created with the list's
 * completion-status filter, which decides whether the rank icon is shown. A tap on the row opens
 * the user's dashboard route for the item bound at the time of the tap.
 */
package com.melsanor.mitaren.learnertaskmanagement.list.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.business.common.view.user.NameLayout;
import com.melsanor.component.mitaren.R;
import com.melsanor.mitaren.learnertaskmanagement.model.LearnerTaskCompletionStatus;
import com.melsanor.view.RankView;
import com.melsanor.view.RoundProgressBar;
import com.melsanor.widget.recycle.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

import app.dispatch2.RouteNavigator;
import app.taskprogress.LearnerProgressItem;

public class LearnerTaskManagementCardViewHolder extends BaseViewHolder<LearnerProgressItem> {
    private RankView rankView;
    private AvatarLayout avatarLayout;
    private NameLayout nameLayout;

    private RoundProgressBar progressBar;
    private TextView countText;
    /**
     * Filter the list was loaded with, fixed for the holder's lifetime.
     */
    private final LearnerTaskCompletionStatus status;

    public LearnerTaskManagementCardViewHolder(@NonNull ViewGroup parent, LearnerTaskCompletionStatus status) {
        super(parent, R.layout.adapter_learner_task_management_card);
        this.status = status;
    }

    @Override
    protected void initView(@NonNull View view) {
        avatarLayout = view.findViewById(R.id.l_layout);
        nameLayout = view.findViewById(R.id.l_name);
        rankView = view.findViewById(R.id.rv_number);
        progressBar = view.findViewById(R.id.roundProgressBar);
        countText = view.findViewById(R.id.tv_complete_count);
        // The bar's maximum is 100, so the rate passed to setProgress in bindData is drawn against
        // that scale.
        progressBar.setMax(100);
        // The listener reads item when tapped, not when it is set up, so a recycled row targets
        // its latest bound data. The route opens with both initial indices set to 1.
        view.setOnClickListener(v -> {
            Map<String, Object> map = new HashMap<>();
            map.put("departmentId", item.getSessionId());
            map.put("umuId", item.getUserIdText());
            map.put("mainInitialIndex", 1);
            map.put("subInitialIndex", 1);
            RouteNavigator.openWithMap(activity, "umu://platformManage/department/dashboard/user/main", map);
        });
    }

    public void bindData(int position, @NonNull LearnerProgressItem data) {
        super.bind(position, data);
        // Even positions get White and odd ones background_light2, so position 0 is white and
        // position 1 is light.
        itemView.setBackgroundColor(ContextCompat.getColor(activity, position % 2 == 0 ? com.melsanor.support.ui.R.color.White : com.melsanor.support.ui.R.color.background_light2));
        // The rank icon is hidden only for the INCOMPLETE filter. The rank is 1-based, so position
        // 0 shows 1.
        rankView.setShowIcon(LearnerTaskCompletionStatus.INCOMPLETE != status);
        rankView.setRank(position + 1);
        avatarLayout.setAvatarWithLevel(data.getAvatar(), data.getUserId(), data.getLevel(), data.isShowAchievement());
        String oldName = nameLayout.getName();
        String name = data.getDisplayName();
        nameLayout.setNameWithLevel(name, data.getMedalResId(), data.isShowAchievement());
        // Relayout happens only when the displayed name changed, so rebinding a recycled row with
        // the same name skips it.
        if (!name.equals(oldName)) {
            nameLayout.requestLayout();
        }
        countText.setText(data.getCompletionText());
        final float percent = data.getCompletionRate();
        // A zero rate draws its text in Text2 and any other rate in green2.
        progressBar.setTextColor(ContextCompat.getColor(activity, percent != 0 ? com.melsanor.support.ui.R.color.green2 : com.melsanor.support.ui.R.color.Text2));
        progressBar.setPercent(data.getCompletionRateText());
        progressBar.setProgress(percent);

    }
}
