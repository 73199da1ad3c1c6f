/*
 * Represents the new-assessment message sent to an assessor: the title is formatted with the
 * assessee's name, and a tap opens the assessment questionnaire in a web page. The single instance
 * from getDefault is shared, so the message must be bound with message() before getTitle or
 * onItemClick reads its data.
 */
package com.melsanor.model.msg;

import android.app.Activity;
import android.content.Context;

import app.resource.LanguageResources;
import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;
import spans.NullSafeSpannableBuilder;

/**
 * 新测评时给测评人的消息，点击打开测评问卷
 */
public class MsgAssessmentNewForAssessor extends MsgAssessmentBase {

    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgAssessmentNewForAssessor.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgAssessmentNewForAssessor();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder spanElement = new NullSafeSpannableBuilder();
        spanElement.append(LanguageResources.getFormattedString(R.string.message_title_assessment_new_for_assessor,
                getAssesseeName()));
        return spanElement;
    }

    @Override
    public void onItemClick(Activity activity) {
        // Unlike the other assessment messages, the target URL comes from
        // getAssessmentQuestionnaireUrl rather than from a cast to NormalMessageInfo.
        new UmuWebActivity.Builder(activity, getAssessmentQuestionnaireUrl()).setTitle("").start();
    }

}
