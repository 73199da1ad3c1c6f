/*
 * Builds the teacher-side title for students leaving a class. It shows the sender name from
 * msgObj, then a plural phrase when several quits are folded into one row, or otherwise a
 * single-quit phrase.
 */
package com.melsanor.model.msg;

import android.content.Context;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.R;

import app.resource.LanguageResources;
import spans.NullSafeSpannableBuilder;

/**
 * 学生退班，老师收到通知
 */
public class MsgClazzQuit4Teacher extends MsgClazzBase {

    private static volatile MsgBase defaultInstance = null;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgClazzQuit4Teacher.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgClazzQuit4Teacher();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        builder.append(msgObj.getNameStringBuilder(context));
        // num serves as both the plural quantity and the format argument, so fold_num "3" selects
        // the plural form for 3 and formats 3 into it. A value of 1 or less, including 0, takes
        // the singular string.
        int num = NumberUtil.parseInt(msgObj.fold_num);
        if (num > 1) {
            String title = LanguageResources.getPluralFormatted(R.plurals.message_title_clazz_quit_for_teacher_fold, num, num);
            builder.append(title);
        } else {
            builder.append(LanguageResources.getString(R.string.message_title_clazz_quit_for_teacher));
        }
        return builder;
    }

}
