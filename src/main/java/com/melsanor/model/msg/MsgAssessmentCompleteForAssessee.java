/*
 * Supplies the message variant an assessee sees when an assessment completes: a fixed localized
 * title, and a tap that opens the message's URL in the in-app web page with an empty title.
 * getDefault lazily creates one shared instance under double-checked locking, so callers bind a
 * message through message() before reading its title or handling a click.
 */
package com.melsanor.model.msg;

import android.app.Activity;
import android.content.Context;

import app.resource.LanguageResources;
import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;
import spans.NullSafeSpannableBuilder;

/**
 * 测评完成时给被测评人的消息
 */
public class MsgAssessmentCompleteForAssessee extends MsgAssessmentBase {

    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgAssessmentCompleteForAssessee.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgAssessmentCompleteForAssessee();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder spanElement = new NullSafeSpannableBuilder();
        spanElement.append(LanguageResources.getString(R.string.message_title_assessment_complete_for_student));
        return spanElement;
    }

    @Override
    public void onItemClick(Activity activity) {
        // Assumes the bound info is a NormalMessageInfo; any other MessageInfo makes this cast
        // throw ClassCastException.
        NormalMessageInfo normalMessageInfo = (NormalMessageInfo) msgInfo;
        new UmuWebActivity.Builder(activity, normalMessageInfo.url).setTitle("").start();
    }
}
