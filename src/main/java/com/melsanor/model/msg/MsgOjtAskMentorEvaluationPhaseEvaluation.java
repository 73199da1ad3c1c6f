/*
 * OJT notice asking the mentor to review a trainee against a phase evaluation. Its card shows the
 * group title and a head image, and tapping the card opens assignGroupUrl. The item tap and the
 * go-to-comment button both open evaluationUrl extended with review parameters for the trainee.
 */
package com.melsanor.model.msg;

import android.app.Activity;
import android.content.Context;

import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.constants.TeacherConfig;

import app.resource.LanguageResources;

import spans.NullSafeSpannableBuilder;

import app.callbacks.ValueCallback2;

/**
 * OJT - 根据阶段评估进行评估
 */
public class MsgOjtAskMentorEvaluationPhaseEvaluation extends MsgBase {
    private volatile static MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgOjtAskMentorEvaluationPhaseEvaluation.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgOjtAskMentorEvaluationPhaseEvaluation();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public int getViewType() {
        return 14;
    }

    @Override
    public CharSequence getContent(Context context) {
        return null;
    }

    @Override
    public int getCardImgType() {
        return 1;
    }

    @Override
    public String getCardImgUrl() {
        // Card image type 1 goes with an image URL taken from msgInfo.headImg; there is no card
        // body text.
        return msgInfo.headImg;
    }

    @Override
    public NullSafeSpannableBuilder getCardContent(Context context) {
        return null;
    }

    @Override
    public NullSafeSpannableBuilder getCardTitle(Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        builder.append(msgInfo.groupTitle);
        return builder;
    }

    @Override
    public void onCardClick(Activity activity) {
        // The card leads to the group page, not to the review page that the button and item open.
        UmuWebActivity.Builder builder = new UmuWebActivity.Builder(activity,
                msgInfo.assignGroupUrl);
        builder.start();
    }

    @Override
    public String getLeftButtonText(Activity activity) {
        return LanguageResources.getString(R.string.go_to_comment2);
    }

    @Override
    public void onLeftButtonClick(Activity activity, ValueCallback2 valueCallback2) {
        // Starts from evaluationUrl and appends act=reviews, then id set to traineeStudentId, then
        // fromTo=mentorTask. Each call receives the URL returned by the previous one.
        String url = msgInfo.evaluationUrl;
        url = TeacherConfig.appendUrlParam(url, "act", "reviews");
        url = TeacherConfig.appendUrlParam(url, "id", msgInfo.traineeStudentId);
        url = TeacherConfig.appendUrlParam(url, "fromTo", "mentorTask");

        // The finished URL is opened without a title. valueCallback2 is not used, so passing null
        // is allowed.
        UmuWebActivity.Builder builder = new UmuWebActivity.Builder(activity, url);
        builder.start();
    }

    @Override
    public void onItemClick(Activity activity) {
        // The item tap reuses the button logic with a null callback, so both reach the same review
        // page.
        onLeftButtonClick(activity, null);
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        builder.append(msgObj.getNameStringBuilder(context));
        builder.append(LanguageResources.getString(R.string.please_make_stage_review));
        return builder;
    }
}
