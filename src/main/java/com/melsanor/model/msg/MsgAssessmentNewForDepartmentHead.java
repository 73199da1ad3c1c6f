/*
 * Titles the new-assessment message for a department head by filling the assessee's name into a
 * localized format string; everything else is inherited. getDefault lazily builds one shared
 * instance under double-checked locking, and that instance shows whatever message was last bound
 * through message().
 */
package com.melsanor.model.msg;

import android.content.Context;

import app.resource.LanguageResources;
import com.melsanor.R;
import spans.NullSafeSpannableBuilder;

/**
 * 新测评时给部门负责人的消息
 */
public class MsgAssessmentNewForDepartmentHead extends MsgAssessmentBase {

    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgAssessmentNewForDepartmentHead.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgAssessmentNewForDepartmentHead();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder spanElement = new NullSafeSpannableBuilder();
        spanElement.append(LanguageResources.getFormattedString(R.string.message_title_assessment_new_for_department_head,
                getAssesseeName()));
        return spanElement;
    }

}
