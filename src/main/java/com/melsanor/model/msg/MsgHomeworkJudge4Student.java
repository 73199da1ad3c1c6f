/*
 * Student-side message saying that their homework has been reviewed. msgObj.isFold() decides which
 * of two titles goes in the card title and which in the card content. Clicks open the submitted
 * session's page instead of the base shareUrl. getTitle appends the sender name, then a localized
 * template filled with a practice or homework label. The template also takes a separator-joined
 * summary of praise, improvement, voice and text comment counts.
 */
package com.melsanor.model.msg;

import android.app.Activity;
import android.content.Context;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;

import app.resource.LanguageResources;
import spans.NullSafeSpannableBuilder;

/**
 * 作业评阅完毕
 */
public class MsgHomeworkJudge4Student extends MsgHomeworkBase {

    private static volatile MsgBase defaultInstance = null;

    @Override
    public NullSafeSpannableBuilder getCardContent(Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        // A folded row shows the group title; otherwise it shows the session title.
        if (msgObj.isFold()) {
            builder.append(msgObj.getGroupTitle());
        } else {
            builder.append(msgObj.getSessionTitle());
        }
        return builder;
    }

    /**
     * Mirrors getCardContent: folded rows put the session title here, and unfolded rows use
     * submitSessionTitle, staying empty when it is missing.
     */
    @Override
    public NullSafeSpannableBuilder getCardTitle(Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        if (msgObj.isFold()) {
            builder.append(msgObj.getSessionTitle());
        } else {
            if (msgInfo != null && msgInfo.submitSessionTitle != null) {
                builder.append(msgInfo.submitSessionTitle);
            }
        }

        return builder;
    }

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgHomeworkJudge4Student.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgHomeworkJudge4Student();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * Overrides the base, which opens shareUrl with the homework title, to use the submitted
     * session's URL and title; card clicks reach here too through the inherited onCardClick.
     */
    @Override
    public void onItemClick(Activity activity) {
        new UmuWebActivity.Builder(activity, msgInfo.submitSessionShareUrl)
                .setTitle(msgInfo.submitSessionTitle)
                .start();
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        builder.append(msgObj.getNameStringBuilder(context));

        StringBuilder goodNum = new StringBuilder();
        String comments;
        if (msgInfo != null) {
            // Each count above zero adds its plural phrase followed by the account_comma
            // separator, and zero counts add nothing.
            int praiseNum = NumberUtil.parseInt(msgInfo.goodsNum);
            int reviseNum = NumberUtil.parseInt(msgInfo.improveNum);
            int voice = NumberUtil.parseInt(msgInfo.voiceNum);
            int text = NumberUtil.parseInt(msgInfo.textNum);
            String FLAG = LanguageResources.getString(R.string.account_comma);

            if (praiseNum > 0) {
                goodNum.append(LanguageResources.getPluralFormatted(R.plurals.upvote_p, praiseNum, praiseNum)).append(FLAG);
            }
            if (reviseNum > 0) {
                goodNum.append(LanguageResources.getPluralFormatted(R.plurals.downvote, reviseNum, reviseNum)).append(FLAG);
            }
            if (voice > 0) {
                goodNum.append(LanguageResources.getPluralFormatted(R.plurals.comment_voice_p, voice, voice)).append(FLAG);
            }
            if (text > 0) {
                goodNum.append(LanguageResources.getPluralFormatted(R.plurals.comment_text_p, text, text)).append(FLAG);
            }


            // The trailing separator is stripped once. For example, goodsNum "2" and textNum "1"
            // give the praise phrase, the separator, then the text-comment phrase, and no counts
            // give an empty string.
            comments = goodNum.toString();
            int len = FLAG.length();
            if (comments.endsWith(FLAG)) {
                comments = comments.substring(0, comments.length() - len);
            }
        } else {
            comments = "";
        }
        // message_clone receives the label first and the comment summary second, with isPractice
        // choosing the practice label over the homework one.
        builder.append(LanguageResources.getFormattedString(
                R.string.message_clone,
                this.msgInfo.isPractice()
                        ? LanguageResources.getString(com.melsanor.i18n.R.string.msg_title_practice_comment_for_student)
                        : LanguageResources.getString(R.string.msg_title_homework_comment_for_student),
                comments));

        return builder;
    }

}
