/*
 * Student-side notice that someone left a message on an interactive homework or practice. Replying
 * and voting come from MsgHomeworkWithReplyVoteBase, and this class supplies only the view type
 * and a title made of the sender's name plus a fixed phrase.
 */
package com.melsanor.model.msg;

import android.content.Context;

import com.melsanor.i18n.R;

import app.resource.LanguageResources;

import spans.NullSafeSpannableBuilder;

/**
 * 「互动作业」，留言给学生
 */
public class MsgHomeworkMessage4Student extends MsgHomeworkWithReplyVoteBase {

    private volatile static MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgHomeworkMessage4Student.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgHomeworkMessage4Student();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public int getViewType() {
        // Among the shown message types, only this class uses view type 19.
        return 19;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        builder.append(msgObj.getNameStringBuilder(context));
        // isPractice chooses between the practice and homework wording, and the phrase takes no
        // arguments.
        builder.append(LanguageResources.getString(msgInfo.isPractice()
                ? R.string.message_title_practice_message_for_student
                : com.melsanor.R.string.message_title_homework_message_for_student));
        return builder;
    }
}
