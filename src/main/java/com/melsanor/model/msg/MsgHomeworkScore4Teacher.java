/*
 * Teacher-side score notice for a homework or practice. The title is the sender's name followed by
 * a plural phrase sized by msgObj.fold_num. getDefault lazily builds and returns one shared
 * instance.
 */
package com.melsanor.model.msg;

import android.content.Context;

import com.library.util.NumberUtil;
import com.melsanor.i18n.R;

import app.resource.LanguageResources;

import spans.NullSafeSpannableBuilder;

/**
 * 「互动作业」，评分通知 -- 教师端
 */
public class MsgHomeworkScore4Teacher extends MsgHomeworkBase {
    private volatile static MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgHomeworkScore4Teacher.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgHomeworkScore4Teacher();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        // Parsed before the name is appended; the result is the number for the plural phrase.
        int foldNum = NumberUtil.parseInt(msgObj.fold_num);
        builder.append(msgObj.getNameStringBuilder(context));
        // isPractice selects the practice or homework plural. The count fills both number
        // arguments, so fold_num "4" sends 4 in each slot.
        builder.append(LanguageResources.getPluralFormatted(msgInfo.isPractice()
                        ? R.plurals.message_title_practice_score_for_teacher_p
                        : com.melsanor.R.plurals.message_title_homework_score_for_teacher_p,
                foldNum,
                foldNum));
        return builder;
    }
}
