/*
 * Teacher-side notice that the review of an interactive homework or practice is complete. It draws
 * the card from the session titles and builds a title line that summarises the feedback counts
 * held in msgInfo. Tapping the item opens the submitted session's page. getDefault hands out one
 * lazily created shared instance, and the renderers read the inherited msgObj and msgInfo.
 */
package com.melsanor.model.msg;

import android.app.Activity;
import android.content.Context;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;

import app.resource.LanguageResources;

import spans.NullSafeSpannableBuilder;

/**
 * 「互动作业」，评审完成 -- 教师端
 */
public class MsgHomeworkJudge4Teacher extends MsgHomeworkBase {

    /**
     * Held in a volatile field so that a thread reading it outside the lock in getDefault sees a
     * fully constructed instance.
     */
    private volatile static MsgBase defaultInstance;

    /**
     * Double-checked locking: the unlocked check skips synchronization once the instance exists,
     * and the second check inside the lock stops two racing threads from each creating one.
     */
    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgHomeworkJudge4Teacher.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgHomeworkJudge4Teacher();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getCardContent(Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        builder.append(msgObj.getSessionTitle());
        return builder;
    }

    @Override
    public NullSafeSpannableBuilder getCardTitle(Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        String submitSessionTitle = msgInfo.submitSessionTitle;
        // When the submitted session has no title, the card title stays empty and nothing is
        // appended.
        if (submitSessionTitle != null) {
            builder.append(submitSessionTitle);
        }
        return builder;
    }

    /**
     * Builds "<name><summary>" where the summary counts the files and lists the non-zero feedback
     * kinds, joined by the localized comma.
     */
    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        builder.append(msgObj.getNameStringBuilder(context));

        StringBuilder text = new StringBuilder();
        // Stays empty when msgInfo is null, so the summary slot of the final pattern receives an
        // empty string.
        String items = "";
        if (msgInfo != null) {
            int goodsNum = NumberUtil.parseInt(msgInfo.goodsNum);
            int improveNum = NumberUtil.parseInt(msgInfo.improveNum);
            int voiceNum = NumberUtil.parseInt(msgInfo.voiceNum);
            int textNum = NumberUtil.parseInt(msgInfo.textNum);

            boolean isVote = false;
            final String comma = LanguageResources.getString(R.string.account_comma);
            // Each kind with a positive count appends its phrase followed by the localized comma;
            // kinds at zero or below are left out.
            if (goodsNum > 0) {
                isVote = true;
                text.append(LanguageResources.getPluralFormatted(
                        R.plurals.upvote_p, goodsNum, goodsNum));
                text.append(comma);
            }
            if (improveNum > 0) {
                isVote = true;
                text.append(LanguageResources.getPluralFormatted(
                        R.plurals.downvote, improveNum, improveNum));
                text.append(comma);
            }
            if (voiceNum > 0) {
                isVote = true;
                text.append(LanguageResources.getPluralFormatted(
                        R.plurals.comment_voice_p, voiceNum, voiceNum));
                text.append(comma);
            }
            // isVote is set when any of the three earlier kinds was added, and it selects
            // comment_text_p_and over comment_text_p. Example: upvotes 2 and text 3 uses
            // comment_text_p_and; only text 3 uses comment_text_p.
            if (textNum > 0) {
                text.append(LanguageResources.getPluralFormatted(isVote
                                ? R.plurals.comment_text_p_and : R.plurals.comment_text_p,
                        textNum, textNum));
                text.append(comma);
            }

            items = text.toString();
            // Every appended phrase ends in a comma, so only the last one is stripped. Example:
            // upvotes 2 and voice 1 give "<2 upvotes>,<1 voice>,", which becomes "<2 upvotes>,<1
            // voice>". With all counts at zero the text is empty and stays that way.
            if (items.endsWith(comma)) {
                items = items.substring(0, items.length() - comma.length());
            }
        }

        // fold_num supplies the count for the homework or practice plural phrase and is passed as
        // both number arguments of the plural lookup.
        int evaluationMemberNumber = NumberUtil.parseInt(msgObj.fold_num);
        // The message_clone pattern receives the count phrase first and the feedback summary
        // second. isPractice picks the practice or homework plural.
        String comment = LanguageResources.getFormattedString(R.string.message_clone,
                LanguageResources.getPluralFormatted(msgInfo.isPractice()
                        ? com.melsanor.i18n.R.plurals.msg_title_practice_comment_for_teacher_new
                        : R.plurals.msg_title_homework_comment_for_teacher_new,
                        evaluationMemberNumber, evaluationMemberNumber), items);

        builder.append(comment);

        return builder;
    }

    @Override
    public void onItemClick(Activity activity) {
        // Opens the submitted session's share URL in the in-app web page, titled with the same
        // session title that the card uses.
        UmuWebActivity.Builder builder = new UmuWebActivity.Builder(activity,
                msgInfo.submitSessionShareUrl)
                .setTitle(msgInfo.submitSessionTitle);
        builder.start();
    }
}
