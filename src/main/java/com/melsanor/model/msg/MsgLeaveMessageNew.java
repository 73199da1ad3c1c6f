/*
 * Notice that a new leave-message arrived. The title is the sender's name followed by the fixed
 * message_title_leave_message_new phrase. Taps, content and view type come from
 * MsgLeaveMessageBase.
 */
package com.melsanor.model.msg;

import android.content.Context;

import com.melsanor.R;

import app.resource.LanguageResources;

import spans.NullSafeSpannableBuilder;

/*
 * 留言收到新的留言
 */
public class MsgLeaveMessageNew extends MsgLeaveMessageBase {

    private volatile static MsgBase defaultInstance;

    /**
     * The volatile field plus a second null check under the class lock keeps concurrent first
     * calls from creating two instances.
     */
    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgLeaveMessageNew.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgLeaveMessageNew();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        builder.append(msgObj.getNameStringBuilder(context));
        builder.append(LanguageResources.getString(R.string.message_title_leave_message_new));
        return builder;
    }
}
