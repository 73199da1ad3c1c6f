/*
 * Gives a student a fixed localized title when a class is deleted, with no name or count; the
 * class card and the tap to the share page come from MsgClazzBase. One shared instance is built
 * lazily by getDefault and rebound for each message through message().
 */
package com.melsanor.model.msg;

import android.content.Context;

import app.resource.LanguageResources;
import com.melsanor.R;
import spans.NullSafeSpannableBuilder;

/**
 * 班级被删除后给学生的消息
 */
public class MsgClazzDelete4Student extends MsgClazzBase {

    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgClazzDelete4Student.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgClazzDelete4Student();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder spanElement = new NullSafeSpannableBuilder();
        spanElement.append(LanguageResources.getString(R.string.message_title_clazz_delete_for_student));
        return spanElement;
    }

}
