/*
 * OJT notice that a trainee submitted an exercise for the mentor to comment on. It extends MsgBase
 * directly and shows a card of image type 2 holding the submitted session's title and its session
 * title. Taps route to two pages: the item and the card open sessionShareUrl, while the
 * go-to-comment button opens submitSessionShareUrl.
 */
package com.melsanor.model.msg;

import android.app.Activity;
import android.content.Context;

import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;

import app.resource.LanguageResources;

import spans.NullSafeSpannableBuilder;

import app.callbacks.ValueCallback2;

/**
 * OJT - 收到提交练习，请点评
 */
public class MsgOjtAskMentorEvaluationExercise extends MsgBase {
    private volatile static MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgOjtAskMentorEvaluationExercise.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgOjtAskMentorEvaluationExercise();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public int getViewType() {
        // Same view type 14 as MsgOjtAskMentorEvaluationPhaseEvaluation.
        return 14;
    }

    @Override
    public CharSequence getContent(Context context) {
        // There is no body text; the card carries the session details instead.
        return null;
    }

    @Override
    public int getCardImgType() {
        return 2;
    }

    @Override
    public NullSafeSpannableBuilder getCardContent(Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        // sessionTitle becomes the card body, while getCardTitle below uses submitSessionTitle as
        // the heading.
        builder.append(msgInfo.sessionTitle);
        return builder;
    }

    @Override
    public NullSafeSpannableBuilder getCardTitle(Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        builder.append(msgInfo.submitSessionTitle);
        return builder;
    }

    @Override
    public void onCardClick(Activity activity) {
        // Card taps reuse the item tap, so both open sessionShareUrl.
        onItemClick(activity);
    }

    @Override
    public String getLeftButtonText(Activity activity) {
        return LanguageResources.getString(R.string.go_to_comment2);
    }

    @Override
    public void onLeftButtonClick(Activity activity, ValueCallback2 valueCallback2) {
        // The callback is not used; the button just opens the submitted session's share URL with
        // no title set.
        UmuWebActivity.Builder builder = new UmuWebActivity.Builder(activity,
                msgInfo.submitSessionShareUrl);
        builder.start();
    }

    @Override
    public void onItemClick(Activity activity) {
        // Opens the session page, which is a different URL from the left button's.
        UmuWebActivity.Builder builder = new UmuWebActivity.Builder(activity,
                msgInfo.sessionShareUrl);
        builder.start();
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        builder.append(msgObj.getNameStringBuilder(context));
        builder.append(LanguageResources.getString(R.string.submit_homework_please_comment));
        return builder;
    }
}
