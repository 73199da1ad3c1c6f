/*
 * Shared base for assessment messages, building their card and web links from msgInfo fields. The
 * card shows assessmentTitle with a fixed icon, image type 2 and view type 3, and has no card
 * content or body text. Both card and item clicks open the report URL in UmuWebActivity with an
 * empty title. Subclasses use getAssesseeName and getAssessmentQuestionnaireUrl, both of which
 * return null when assesseeInfo is absent.
 */
package com.melsanor.model.msg;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.library.util.HostUtil;
import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;

import spans.NullSafeSpannableBuilder;

/**
 * 问卷测评基类
 */
public abstract class MsgAssessmentBase extends MsgBase {

    /**
     * 获取学习者姓名
     */
    protected String getAssesseeName() {
        // Guards against messages that carry no assessee_info. The name inside may still be null.
        if (msgInfo.assesseeInfo != null) {
            return msgInfo.assesseeInfo.name;
        }
        return null;
    }

    /**
     * Returns null when no assessee info exists, because the URL path needs both the assessee
     * user_id and the name. The name is percent-encoded as a single path segment.
     */
    protected String getAssessmentQuestionnaireUrl() {
        if (msgInfo.assesseeInfo == null) {
            return null;
        }
        return HostUtil.HOST_M + "assessment/assess#/assessment/" + msgInfo.assessmentId + "/assessee/" + msgInfo.assesseeInfo.user_id +
                "/name/" + Uri.encode(msgInfo.assesseeInfo.name);
    }

    /**
     * 获取测评报告链接
     *
     * @return String
     */
    protected String getAssessmentReportUrl() {
        // There is no null check, so a missing assessmentId or recordId is concatenated as the
        // text "null" in the URL.
        return HostUtil.HOST_M + "assessment/result#/assessment/" + msgInfo.assessmentId + "/recordId/" + msgInfo.recordId + "/report";

    }

    @Override
    public NullSafeSpannableBuilder getCardContent(Context context) {
        return null;
    }

    @Override
    public Object getCardIconUrl() {
        return R.drawable.ic_assessment;
    }

    @Override
    public int getCardImgType() {
        return 2;
    }

    @Override
    public NullSafeSpannableBuilder getCardTitle(Context context) {
        return new NullSafeSpannableBuilder(msgInfo.assessmentTitle);
    }

    @Override
    public CharSequence getContent(Context context) {
        return null;
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public void onCardClick(Activity activity) {
        // The card click delegates to onItemClick, so overriding onItemClick in a subclass changes
        // both click paths.
        onItemClick(activity);
    }

    @Override
    public void onItemClick(Activity activity) {
        // Always opens the report page, not the questionnaire, and passes an empty title to the
        // builder.
        new UmuWebActivity.Builder(activity, getAssessmentReportUrl()).setTitle("").start();
    }
}
