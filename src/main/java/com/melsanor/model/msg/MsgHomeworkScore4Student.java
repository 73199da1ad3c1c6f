/*
 * Student-side score notice for a homework or practice. The title is the grader's name followed by
 * a phrase chosen from msgInfo.isScore and msgInfo.score, and at each branch isPractice picks the
 * practice or homework wording.
 */
package com.melsanor.model.msg;

import android.content.Context;

import com.library.util.NumberUtil;
import com.melsanor.i18n.R;

import app.resource.LanguageResources;

import spans.NullSafeSpannableBuilder;

/**
 * 「互动作业」，收到评分 -- 学生端
 */
public class MsgHomeworkScore4Student extends MsgHomeworkBase {

    private volatile static MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgHomeworkScore4Student.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgHomeworkScore4Student();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        builder.append(msgObj.getNameStringBuilder(context));

        // There are three outcomes. isScore equal to "1" shows the score phrase with
        // msgInfo.score. Otherwise a parsed score above zero shows the same phrase, and a score of
        // zero or less shows the comment-only phrase. A null isScore takes the not-"1" path
        // without throwing. Example: isScore "0" with score "85" gives the score phrase with 85;
        // isScore "0" with score "0" gives the comment-only phrase.
        if (!"1".equals(msgInfo.isScore)) {
            if (NumberUtil.parseInt(msgInfo.score) > 0) {
                builder.append(LanguageResources.getFormattedString(msgInfo.isPractice()
                                ? R.string.message_title_practice_score_for_student
                                : com.melsanor.R.string.message_title_homework_score_for_student,
                        msgInfo.score));
            } else {
                // The comment-only phrase takes no arguments, so no score is shown.
                builder.append(LanguageResources.getString(msgInfo.isPractice()
                        ? R.string.message_title_practice_score_for_student_only_comment
                        : com.melsanor.R.string.message_title_homework_score_for_student_only_comment));
            }
        } else {
            // The raw score string is inserted as-is, even when it parses to zero.
            builder.append(LanguageResources.getFormattedString(msgInfo.isPractice()
                            ? R.string.message_title_practice_score_for_student
                            : com.melsanor.R.string.message_title_homework_score_for_student,
                    msgInfo.score));
        }
        return builder;
    }

    @Override
    public int getViewType() {
        // Shares view type 7 with MsgHomeworkMessageEndorse.
        return 7;
    }
}
