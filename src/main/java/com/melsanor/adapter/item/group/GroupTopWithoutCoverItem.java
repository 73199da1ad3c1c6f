/*
 * Renders a group header without a cover image: the access code with a copy button, a detail link
 * and an expired-course banner. Listeners are attached in initViews, so onInit has nothing left to
 * do. Each bind runs the role check that may hide the detail link, sets the access-code text and
 * adds or toggles the banner. setWatchMode changes the detail link text at once, but the
 * role-based visibility follows only on the next bind.
 */
package com.melsanor.adapter.item.group;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.cooperation.CooperationPermissions;
import app.density.DensityUtil;
import app.resource.LanguageResources;

import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.util.ActivityUtil;
import com.melsanor.util.CourseNavigator;

public class GroupTopWithoutCoverItem extends Item<GroupData> {

    /**
     * Makes bindRoleView skip the role check and hides the banner; set it before binding.
     */
    private boolean isWatchMode;

    /**
     * Built on the first bind that needs it and only shown or hidden after that.
     */
    private TextView outerExpireHint;
    private TextView accessCodeView;
    private TextView copyButton;
    private TextView detailView;

    public GroupTopWithoutCoverItem(ViewGroup parent) {
        super(R.layout.adapter_group_top_without_cover, parent);
    }

    /**
     * The link is made visible first, so a hide from an earlier bind is undone. In watch mode it
     * always stays visible; otherwise operators and viewers lose it, while owners and cooperators
     * keep it.
     */
    private void bindRoleView(GroupData groupData) {
        detailView.setVisibility(View.VISIBLE);
        if (isWatchMode) {
            return;
        }
        CooperationPermissions.dispatchByGroupData(groupData,
                () -> {
                    //owner
                },
                () -> {
                    //cooperator
                },
                () -> {
                    //operator
                    detailView.setVisibility(View.GONE);
                },
                () -> {
                    //viewer
                    detailView.setVisibility(View.GONE);
                }
        );
    }

    @Override
    protected void initViews() {
        accessCodeView = findViewById(R.id.tv_access_code);
        copyButton = findViewById(R.id.tv_access_code_copy);
        copyButton.setText(LanguageResources.getString(R.string.Copy));
        // The copy needs bound group info; without it the tap is ignored.
        copyButton.setOnClickListener(view -> {
            if (data != null && data.groupInfo != null) {
                ActivityUtil.copyToClipboard(activity, data.groupInfo.accessCode);
                ToastUtil.showText(LanguageResources.getString(R.string.access_code_copy_success));
            }
        });
        detailView = findViewById(R.id.tv_detail);
        detailView.setOnClickListener(view -> {
            // data is passed on even when nothing is bound yet.
            CourseNavigator.startGroupInfo(activity, isWatchMode, data);
        });
    }

    @Override
    protected void onBindData(int position, GroupData groupData) {
        if (groupData == null || groupData.groupInfo == null) {
            return;
        }

        // The role visibility is applied before the texts, and only after both guards have passed,
        // so a null bind leaves the earlier state in place.
        bindRoleView(groupData);

        GroupInfo info = groupData.groupInfo;

        accessCodeView.setText(LanguageResources.getString(R.string.access_code) + LanguageResources.getString(R.string.CommonColon) + info.accessCode);
        // The banner is inserted at index 0 of the item view, which must be a LinearLayout, so it
        // sits above the other content.
        if (!isWatchMode && info.isOuterExpire()) {
            if (outerExpireHint == null) {
                outerExpireHint = new TextView(activity);
                outerExpireHint.setTextColor(Color.WHITE);
                outerExpireHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                outerExpireHint.setBackgroundColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.normal_yellow));
                int v = DensityUtil.dpToPx(activity, 6f);
                int h = DensityUtil.dpToPx(activity, 10f);
                outerExpireHint.setPaddingRelative(h, v, h, v);
                outerExpireHint.setText(LanguageResources.getString(R.string.hint_outer_course_expired_on_course_detail));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                outerExpireHint.setLayoutParams(lp);
                ((LinearLayout) itemView).addView(outerExpireHint, 0);
            } else {
                outerExpireHint.setVisibility(View.VISIBLE);
            }
        } else {
            if (outerExpireHint != null) {
                outerExpireHint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * detailView comes from initViews, so this must be called after the views are set up. The text
     * changes at once, but the visibility from bindRoleView only updates on the next bind.
     */
    public void setWatchMode(boolean isWatchMode) {
        this.isWatchMode = isWatchMode;
        detailView.setText(LanguageResources.getString(isWatchMode ? R.string.group_detail_watch : R.string.group_detail_edit) + LanguageResources.getString(R.string.single_arrow));
    }

    /**
     * Nothing is needed here because initViews already attached both click listeners.
     */
    @Override
    protected void onInit(Context context) {

    }
}
