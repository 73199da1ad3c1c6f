/*
 * Tells a teacher a student joined a class: the title is the name text from the message object
 * followed by a single phrase or, when several joins are folded together, a plural phrase with
 * their count. Card and tap behavior come from MsgClazzBase; getDefault shares one lazily built
 * instance.
 */
package com.melsanor.model.msg;

import android.content.Context;

import app.resource.LanguageResources;
import com.library.util.NumberUtil;
import com.melsanor.R;
import spans.NullSafeSpannableBuilder;

/**
 * 学生加入班级时给老师的消息
 */
public class MsgClazzJoin4Teacher extends MsgClazzBase {

    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgClazzJoin4Teacher.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgClazzJoin4Teacher();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder spanElement = new NullSafeSpannableBuilder();
        spanElement.append(msgObj.getNameStringBuilder(context));

        int fold = NumberUtil.parseInt(msgObj.fold_num);
        // Only counts above 1 use the plural; fold_num "2" shows the count 2, while 1 or 0 show
        // the single phrase.
        if (fold > 1) {
            spanElement.append(LanguageResources.getPluralFormatted(
                    R.plurals.message_title_clazz_join_success_fold,
                    fold, fold));
        }
        else {
            spanElement.append(LanguageResources.getString(R.string.message_title_clazz_join_success_for_teacher));
        }
        return spanElement;
    }

}
