/*
 * Shows a class notice to a student. The title is the sender name from msgObj followed by a fixed
 * localized suffix, and the body is msgInfo.noticeContent passed through unchanged. Instances come
 * from the double-checked getDefault singleton.
 */
package com.melsanor.model.msg;

import android.content.Context;

import com.melsanor.R;

import app.resource.LanguageResources;
import spans.NullSafeSpannableBuilder;

/**
 * 班级通知
 */
public class MsgClazzNotification4Student extends MsgClazzBase {

    private static volatile MsgBase defaultInstance = null;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgClazzNotification4Student.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgClazzNotification4Student();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public int getViewType() {
        return 7;
    }

    @Override
    public CharSequence getContent(Context context) {
        // Returned as is, so a null noticeContent reaches the caller as null.
        return msgInfo.noticeContent;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        builder.append(msgObj.getNameStringBuilder(context)).append(LanguageResources.getString(R.string.message_title_clazz_notification_for_student));
        return builder;
    }

}
