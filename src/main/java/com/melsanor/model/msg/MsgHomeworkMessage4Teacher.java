/*
 * Teacher-side notice that one or more students left messages on a homework or practice. The title
 * is the sender's name followed by a plural phrase driven by the folded message count in
 * msgObj.fold_num. getDefault returns one shared, lazily built instance.
 */
package com.melsanor.model.msg;

import android.content.Context;

import com.library.util.NumberUtil;
import com.melsanor.i18n.R;

import app.resource.LanguageResources;

import spans.NullSafeSpannableBuilder;

/**
 * 「互动作业」，多个学生留言给老师
 */
public class MsgHomeworkMessage4Teacher extends MsgHomeworkBase {
    private volatile static MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgHomeworkMessage4Teacher.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgHomeworkMessage4Teacher();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        // fold_num is parsed from text, and the resulting count drives the plural phrase.
        int foldNum = NumberUtil.parseInt(msgObj.fold_num);
        builder.append(msgObj.getNameStringBuilder(context));
        // Example: with fold_num "3", the plural lookup receives 3 in both of its number
        // arguments.
        builder.append(LanguageResources.getPluralFormatted(msgInfo.isPractice()
                        ? R.plurals.message_title_practice_message_for_teacher_p
                        : com.melsanor.R.plurals.message_title_homework_message_for_teacher_p,
                foldNum,
                foldNum));
        return builder;
    }
}
