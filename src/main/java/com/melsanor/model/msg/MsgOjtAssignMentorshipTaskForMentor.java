/*
 * Builds a mentor-task message from the inherited msgInfo and msgObj fields. The title is the
 * sender's name followed by a localized phrase. The card shows msgInfo.groupTitle next to the
 * image at msgInfo.headImg. Tapping either the card or the row opens msgInfo.assignGroupUrl in
 * UmuWebActivity.
 */
package com.melsanor.model.msg;

import android.app.Activity;
import android.content.Context;

import app.resource.LanguageResources;

import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;

import spans.NullSafeSpannableBuilder;

public class MsgOjtAssignMentorshipTaskForMentor extends MsgBase {

    /**
     * This shared instance is created lazily. It is volatile so that the double-checked lock in
     * getDefault publishes a fully built object to other threads.
     */
    private static volatile MsgBase defaultInstance;

    /**
     * The outer null test skips the lock once the instance exists. The inner test stops two
     * threads that both saw null from each creating an instance.
     */
    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgOjtAssignMentorshipTaskForMentor.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgOjtAssignMentorshipTaskForMentor();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public CharSequence getContent(Context context) {
        // There is no plain content text; the title and the card carry the text.
        return null;
    }

    @Override
    public int getCardImgType() {
        return 1;
    }

    @Override
    public String getCardImgUrl() {
        return msgInfo.headImg;
    }

    @Override
    public NullSafeSpannableBuilder getCardContent(Context context) {
        // The card has no body line, only a title.
        return null;
    }

    @Override
    public NullSafeSpannableBuilder getCardTitle(Context context) {
        NullSafeSpannableBuilder sb = new NullSafeSpannableBuilder();
        sb.append(msgInfo.groupTitle);
        return sb;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder sb = new NullSafeSpannableBuilder();
        sb.append(msgObj.getNameStringBuilder(context));
        sb.append(LanguageResources.getString(R.string.new_task_has_been_you));
        return sb;
    }

    @Override
    public void onCardClick(Activity activity) {
        // Card taps go through onItemClick, so both tap targets open the same page.
        onItemClick(activity);
    }

    @Override
    public void onItemClick(Activity activity) {
        // No title is set on the web builder, and the URL is passed as it is.
        new UmuWebActivity.Builder(activity, msgInfo.assignGroupUrl).start();
    }
}
