/*
 * Gives an assessee a fixed localized title when a new assessment arrives; click, card and button
 * behavior come from MsgAssessmentBase and MsgBase. getDefault returns one lazily created, shared
 * instance, guarded by double-checked locking on a volatile field, so each use rebinds it through
 * message() first.
 */
package com.melsanor.model.msg;

import android.content.Context;

import app.resource.LanguageResources;
import com.melsanor.R;
import spans.NullSafeSpannableBuilder;

/**
 * 新测评时给被测评人的消息
 */
public class MsgAssessmentNewForAssessee extends MsgAssessmentBase {

    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgAssessmentNewForAssessee.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgAssessmentNewForAssessee();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder spanElement = new NullSafeSpannableBuilder();
        spanElement.append(LanguageResources.getString(R.string.message_title_assessment_new_for_student));
        return spanElement;
    }
}
