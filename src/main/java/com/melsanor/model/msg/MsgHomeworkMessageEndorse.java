/*
 * Notice that a homework leave-message was endorsed. The title is the sender's name plus
 * endorsed_your, filled with the localized leave_a_message word, and it is shown with view type 7.
 */
package com.melsanor.model.msg;

import android.content.Context;

import com.melsanor.R;

import app.resource.LanguageResources;

import spans.NullSafeSpannableBuilder;

/**
 * 「互动作业」，留言被赞同
 */
public class MsgHomeworkMessageEndorse extends MsgHomeworkBase {

    private volatile static MsgBase defaultInstance;

    /**
     * Lazily creates one instance under the class lock and returns that same instance to every
     * caller.
     */
    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgHomeworkMessageEndorse.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgHomeworkMessageEndorse();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        builder.append(msgObj.getNameStringBuilder(context));
        // The inner string is resolved first and then inserted into the endorsed_your pattern.
        builder.append(LanguageResources.getFormattedString(R.string.endorsed_your,
                LanguageResources.getString(R.string.leave_a_message)));
        return builder;
    }

    @Override
    public int getViewType() {
        return 7;
    }
}
