/*
 * Builds the message for a mentor review of a submitted exercise. The title is the sender's name
 * plus a localized phrase. The card is titled with msgInfo.submitSessionTitle and has image type
 * 2. The card body switches between the group title and the session title depending on
 * msgObj.isFold(). Both taps open msgInfo.submitSessionShareUrl with the same title passed to the
 * web page.
 */
package com.melsanor.model.msg;

import android.app.Activity;
import android.content.Context;

import app.resource.LanguageResources;

import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;

import spans.NullSafeSpannableBuilder;

/**
 * 导师点评练习提交
 *
 *  跳转: msgInfo.submitSessionShareUrl
 */
public class MsgOjtGetMentorEvaluationExercise extends MsgBase{

    /**
     * This is the shared instance, built once under the class lock by getDefault.
     */
    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgOjtGetMentorEvaluationExercise.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgOjtGetMentorEvaluationExercise();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public CharSequence getContent(Context context) {
        return null;
    }

    @Override
    public int getCardImgType() {
        return 2;
    }

    @Override
    public NullSafeSpannableBuilder getCardContent(Context context) {
        NullSafeSpannableBuilder sb = new NullSafeSpannableBuilder();
        // A folded msgObj shows the group title in the body. Otherwise the body shows the session
        // title, so the card title and body then both describe the session.
        if(msgObj.isFold()){
            sb.append(msgObj.getGroupTitle());
        }else{
            sb.append(msgObj.getSessionTitle());
        }
        return sb;
    }

    @Override
    public NullSafeSpannableBuilder getCardTitle(Context context) {
        NullSafeSpannableBuilder sb = new NullSafeSpannableBuilder();
        // The card title comes from msgInfo, while the body text comes from msgObj accessors.
        sb.append(msgInfo.submitSessionTitle);
        return sb;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder sb = new NullSafeSpannableBuilder();
        sb.append(msgObj.getNameStringBuilder(context));
        sb.append(LanguageResources.getString(R.string.your_work_been_reviewed));
        return sb;
    }

    @Override
    public void onCardClick(Activity activity) {
        onItemClick(activity);
    }

    @Override
    public void onItemClick(Activity activity) {
        // submitSessionTitle becomes the web page title, so the opened page is headed with the
        // same text as the card.
        new UmuWebActivity.Builder(activity, msgInfo.submitSessionShareUrl).setTitle(msgInfo.submitSessionTitle).start();
    }
}
