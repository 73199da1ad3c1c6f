/*
 * Produces a fixed title for a student's own quit-class message from one localized string, reading
 * no fields of msgInfo or msgObj. The single instance comes from getDefault's double-checked lock.
 */
package com.melsanor.model.msg;

import android.content.Context;

import com.melsanor.R;

import app.resource.LanguageResources;
import spans.NullSafeSpannableBuilder;

/**
 * 学生主动退班
 */
public class MsgClazzQuit4Student extends MsgClazzBase {

    /**
     * Volatile so the instance published by the double-checked lock in getDefault is fully built
     * when other threads read it.
     */
    private static volatile MsgBase defaultInstance = null;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgClazzQuit4Student.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgClazzQuit4Student();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        builder.append(LanguageResources.getString(R.string.message_title_clazz_quit_for_student));
        return builder;
    }

}
