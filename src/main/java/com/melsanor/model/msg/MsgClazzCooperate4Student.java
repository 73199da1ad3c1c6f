/*
 * Titles the class-cooperation message for a student as the name text from the message object
 * followed by a localized phrase; card, click and view type come from MsgClazzBase. getDefault
 * lazily creates one shared instance, so message() must bind the data before getTitle reads
 * msgObj.
 */
package com.melsanor.model.msg;

import android.content.Context;

import app.resource.LanguageResources;
import com.melsanor.R;
import spans.NullSafeSpannableBuilder;

/**
 * 班级合作时给学生的消息
 */
public class MsgClazzCooperate4Student extends MsgClazzBase {

    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgClazzCooperate4Student.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgClazzCooperate4Student();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder spanElement = new NullSafeSpannableBuilder();
        spanElement.append(msgObj.getNameStringBuilder(context));
        spanElement.append(LanguageResources.getString(R.string.message_title_clazz_cooperate_for_student));
        return spanElement;
    }

}
