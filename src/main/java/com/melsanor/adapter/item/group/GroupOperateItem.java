/*
 * Grid of operation tiles for one group, each opening a screen or dialog for the bound GroupData.
 * onInit wires every tile to one onClick, and onBindData only hides tiles according to cooperation
 * permissions. The caller supplies the remind counts through setRemindCount and the certificate
 * checker through setCertificateChecker, and onClick reads them at tap time. Most branches read
 * data.groupInfo directly.
 */
package com.melsanor.adapter.item.group;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.bridge.AppRouter;

import biz.evnotec.CertificateInfo;

import com.melsanor.R;
import com.melsanor.activity.course.display.certificate.CertificateBrowseActivity;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.course.datavisual.home.CourseDataVisualHomeActivity;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.GroupSetup;
import com.melsanor.util.ActivityNavigator;

import app.cooperation.CooperationPermissions;

import app.dialog3.DialogHelper;

import app.resource.LanguageResources;

import locator.ServiceLocator;

public class GroupOperateItem extends Item<GroupData> implements View.OnClickListener {

    private View settingView;
    private View permissionView;
    private View certificateView;

    private ImageView remindIcon;
    /**
     * Decides the remind icon and whether tapping opens the send screen or a notice dialog.
     */
    private int remindCount;
    /**
     * Passed to the send screen, or formatted into the notice when remindCount is zero.
     */
    private int remindTotal;

    /**
     * May stay null. Then both certificate display flags passed on a certificate tap are false.
     */
    private CertificateInfo certificateChecker;

    public GroupOperateItem(ViewGroup parent) {
        super(R.layout.adapter_group_operate, parent);
    }

    @Override
    protected void initViews() {
        remindIcon = findViewById(R.id.iv_group_remind);
        permissionView = findViewById(R.id.ll_permission);
        settingView = findViewById(R.id.ll_setting);
        certificateView = findViewById(R.id.ll_certificate);

        TextView allStudentTitle = findViewById(R.id.all_student_title);
        allStudentTitle.setText(LanguageResources.getString(R.string.all_student_title));
        TextView text = findViewById(R.id.study_large_data_short);
        text.setText(LanguageResources.getString(R.string.study_large_data_short));
        TextView groupCertificate = findViewById(R.id.group_certificate);
        groupCertificate.setText(LanguageResources.getString(R.string.group_certificate));
        TextView groupClazz = findViewById(R.id.group_clazz);
        groupClazz.setText(LanguageResources.getString(R.string.group_clazz));
        TextView allRemind = findViewById(R.id.all_remind);
        allRemind.setText(LanguageResources.getString(R.string.all_remind));
        TextView groupCooperate = findViewById(R.id.group_cooperate);
        groupCooperate.setText(LanguageResources.getString(R.string.group_cooperate));
        TextView permissionTv = findViewById(R.id.tv_permission);
        permissionTv.setText(LanguageResources.getString(R.string.permission_set_in_menu));
        TextView moreSetting = findViewById(R.id.more_settings);
        moreSetting.setText(LanguageResources.getString(R.string.more_settings));
    }

    @Override
    protected void onInit(Context context) {
        findViewById(R.id.ll_data_visual).setOnClickListener(this);
        findViewById(R.id.ll_student_rank).setOnClickListener(this);
        findViewById(R.id.ll_cooperate).setOnClickListener(this);
        findViewById(R.id.ll_clazz).setOnClickListener(this);
        findViewById(R.id.ll_all_remind).setOnClickListener(this);
        findViewById(R.id.ll_study_data).setOnClickListener(this);
        findViewById(R.id.ll_certificate).setOnClickListener(this);
        findViewById(R.id.ll_permission).setOnClickListener(this);
        findViewById(R.id.ll_setting).setOnClickListener(this);
    }

    @Override
    protected void onBindData(int position, GroupData data) {
        // The first two callbacks do nothing. The third hides settings with INVISIBLE so the grid
        // keeps its space. The fourth removes the certificate and settings tiles and blanks the
        // permission tile.
        CooperationPermissions.dispatchByGroupData(data, () -> { }, () -> { }, () -> {
            settingView.setVisibility(View.INVISIBLE);
        }, () -> {
            certificateView.setVisibility(View.GONE);
            permissionView.setVisibility(View.INVISIBLE);
            settingView.setVisibility(View.GONE);
        });
    }

    public void setRemindCount(int count, int total) {
        remindCount = count;
        remindTotal = total;
        // The enabled icon shows only for a count above zero; zero or a negative count shows the
        // disabled one.
        remindIcon.setImageResource(remindCount > 0 ?
                R.drawable.ic_group_remind : R.drawable.ic_group_remind_disable);
    }

    public void setCertificateChecker(CertificateInfo checker) {
        this.certificateChecker = checker;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_data_visual) {
            CourseDataVisualHomeActivity.Companion.launch(activity, data);
            return;
        } else if (id == R.id.ll_student_rank) {
            ActivityNavigator.openGroupStudents(activity, data);
            return;
        } else if (id == R.id.ll_cooperate) {
            ActivityNavigator.openPageDefaultIndex(activity, data.groupInfo.groupId);
        } else if (id == R.id.ll_clazz) {
            ActivityNavigator.openGroupClazz(activity, data.groupInfo);
            return;
        } else if (id == R.id.ll_all_remind) {
            // 全员提醒无人报名需要有提示
            if (remindCount > 0) {
                ActivityNavigator.openSendRemind(
                        activity, data.groupInfo.groupId, data.groupInfo.groupTitle, remindTotal);
            } else {
                DialogHelper.showMessageDialog(activity, "",
                        LanguageResources.getFormattedString(R.string.dialog_title_all_remind_no_count, remindTotal),
                        LanguageResources.getString(R.string.iknow));
            }
            return;
        } else if (id == R.id.ll_study_data) {
            // The router is fetched from ServiceLocator at tap time and opens the group info as an
            // object.
            AppRouter appRouter = ServiceLocator.get(AppRouter.class);
            appRouter.openObject(activity, data.groupInfo);
            return;
        } else if (id == R.id.ll_certificate) {
            GroupInfo group = this.data.groupInfo;
            // Without group info, the tap does nothing.
            if (group != null) {
                GroupSetup setup = group.setup;
                // Certificates count as open when the setup or its flag is missing, or when the
                // flag is 1. An openCertificate of 0 gives false.
                boolean certificateOpen = setup == null || setup.openCertificate == null || setup.openCertificate == 1;

                CertificateBrowseActivity.launch(activity, group.groupId, certificateOpen,
                        certificateChecker != null && certificateChecker.shouldShowCertificate(this.data.groupInfo, false),
                        certificateChecker != null && certificateChecker.isDisplayStyleTwo());
                return;
            }
        } else if (id == R.id.ll_permission) {
            ActivityNavigator.goGroupAccessibilitySettings(activity, data);
            return;
        } else if (id == R.id.ll_setting) {
            ActivityNavigator.openGroupSetting(activity, data.groupInfo.groupId);
            return;
        }
    }
}
