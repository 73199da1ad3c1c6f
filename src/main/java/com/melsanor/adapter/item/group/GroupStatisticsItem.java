/*
 * Shows a group's statistics card: a count layout filled from GroupInfo and an entry point that
 * leads either to the U-score screen or to the course data screen. Whether U-score is enabled is
 * checked when the views are set up, to pick the label and badge, and checked again on each tap,
 * to pick the destination. The host pushes the score number in separately through setUScoreValue.
 */
package com.melsanor.adapter.item.group;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.density.DensityUtil;
import app.resource.LanguageResources;

import com.library.util.LanguageUtil;
import com.melsanor.R;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.course.uscore.UScoreActivity;
import com.melsanor.dao.Teacher;
import com.melsanor.model.GroupInfo;
import com.melsanor.support.framework.util.FontSizeManager;
import com.melsanor.util.CourseNavigator;
import com.melsanor.view.countlayout.GroupCountLayout;

public class GroupStatisticsItem extends Item<GroupInfo> implements View.OnClickListener {

    private GroupCountLayout countLayout;
    private TextView uScoreView;

    public GroupStatisticsItem(ViewGroup parent) {
        // The layout id is computed by a static method because it is needed in the super() call,
        // before any instance method may run.
        super(chooseLayoutRes(), parent);
    }
    private static int chooseLayoutRes() {
        // The compact layout is used only when the text is ideographic and the font size is
        // standard; any other case gets the long layout.
        return LanguageUtil.isIdeographicText() && FontSizeManager.isStandardFontSize()
                ? R.layout.adapter_group_statistics
                : R.layout.adapter_group_statistics_long;
    }
    @Override
    protected void initViews() {
        countLayout = findViewById(R.id.tinyGroupCourseCountLayout);
        TextView tmp = findViewById(R.id.data_analysis);
        uScoreView = findViewById(R.id.u_score_score);

        // This flag is read once when the views are created; a later change alters where onClick
        // goes but not the label or badge.
        if (Teacher.newInstance().isUScoreEnabled()) {
            uScoreView.setVisibility(View.VISIBLE);
            tmp.setText(LanguageResources.getString(R.string.u_score_new));
        } else {
            uScoreView.setVisibility(View.GONE);
            tmp.setText(LanguageResources.getString(R.string.data_analysis));
        }
    }

    @Override
    protected void onBindData(int position, GroupInfo bean) {
        if (bean == null) {
            return;
        }

        // The whole GroupInfo goes to the count layout, which picks its own fields.
        countLayout.setData(bean);
    }

    public void setUScoreValue(int value) {
        // The value is shown as plain decimal text.
        uScoreView.setText(value + "");

        int api = DensityUtil.dpToPx(4f);
        // Single-digit values get wider side padding, so 7 gets 6dp on each side and 42 gets 4dp.
        // Negative values also take the 6dp branch.
        if (value < 10) {
            api = DensityUtil.dpToPx(6f);
        }

        uScoreView.setPaddingRelative(api, 0, api, 0);
    }

    @Override
    public void onClick(View v) {
        // Without bound data there is no group id to navigate with.
        if (data == null) {
            return;
        }

        if (Teacher.newInstance().isUScoreEnabled()) {
            UScoreActivity.Companion.start(activity, data.groupId, 1);
        } else {
            CourseNavigator.openCourseData(activity, data.groupId, 0);
        }
    }

    @Override
    protected void onInit(Context context) {
        findViewById(R.id.cardView).setOnClickListener(this);
    }
}
