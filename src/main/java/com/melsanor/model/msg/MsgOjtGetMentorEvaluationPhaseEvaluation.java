/*
 * Builds the message for a mentor review of a phase evaluation. Every card field and the click
 * target depend on hasSessionInfo. When msgInfo.sessionType is non-null, the card uses image type
 * 2, the body is groupTitle, the title is sessionTitle, and a tap opens sessionShareUrl titled
 * with sessionTitle. When it is null, the card uses image type 1 from headImg, has no body, is
 * titled groupTitle, and a tap opens groupUrl with no title.
 */
package com.melsanor.model.msg;

import android.app.Activity;
import android.content.Context;

import app.resource.LanguageResources;

import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;

import spans.NullSafeSpannableBuilder;

/**
 * 导师点评阶段测试提交
 *
 *  可以分为分组或者习题，取决于msgInfo.sessionType 是否存在(存在就是习题)
 */
public class MsgOjtGetMentorEvaluationPhaseEvaluation extends MsgBase{

    /**
     * This is the shared instance returned by getDefault, created at most once under the class
     * lock.
     */
    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgOjtGetMentorEvaluationPhaseEvaluation.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgOjtGetMentorEvaluationPhaseEvaluation();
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
        // For example, a sessionType of any non-null value gives 2, and a null sessionType gives
        // 1.
        return hasSessionInfo() ? 2 : 1;
    }

    @Override
    public String getCardImgUrl() {
        // The head image URL is returned in both cases.
        return msgInfo.headImg;
    }

    @Override
    public NullSafeSpannableBuilder getCardContent(Context context) {
        // Without session info the card has no body, so groupTitle moves up to the card title
        // instead.
        if (!hasSessionInfo()) {
            return null;
        }
        NullSafeSpannableBuilder sb = new NullSafeSpannableBuilder();
        sb.append(msgInfo.groupTitle);
        return sb;
    }

    @Override
    public NullSafeSpannableBuilder getCardTitle(Context context) {
        NullSafeSpannableBuilder sb = new NullSafeSpannableBuilder();
        // This chooses the same title that onItemClick passes to the web page when session info is
        // present.
        sb.append(hasSessionInfo() ? msgInfo.sessionTitle : msgInfo.groupTitle);
        return sb;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder sb = new NullSafeSpannableBuilder();
        sb.append(msgObj.getNameStringBuilder(context));
        sb.append(LanguageResources.getString(R.string.give_review_your_study));
        return sb;
    }

    @Override
    public void onCardClick(Activity activity) {
        onItemClick(activity);
    }

    @Override
    public void onItemClick(Activity activity) {
        // Both branches use the same check as the card fields, so what is shown and what opens
        // stay in step.
        if (hasSessionInfo()) {
            new UmuWebActivity.Builder(activity, msgInfo.sessionShareUrl).setTitle(msgInfo.sessionTitle).start();
        } else {
            new UmuWebActivity.Builder(activity, msgInfo.groupUrl).start();
        }
    }

    /**
     * Only null counts as absent; an empty sessionType string still counts as session info.
     */
    private boolean hasSessionInfo() {
        return (msgInfo.sessionType != null);
    }
}
