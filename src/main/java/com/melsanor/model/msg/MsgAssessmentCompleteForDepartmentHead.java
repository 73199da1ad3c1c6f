/*
 * Builds the assessment-completed message for a department head: the title fills in the assessee's
 * name and the assessment title, and a tap opens the message's URL in a web page with an empty
 * title. getDefault lazily creates one shared instance with double-checked locking on a volatile
 * field, and message() must bind data to it before getTitle or onItemClick run.
 */
package com.melsanor.model.msg;

import android.app.Activity;
import android.content.Context;

import app.resource.LanguageResources;
import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;
import spans.NullSafeSpannableBuilder;

/**
 * 测评完成时给部门负责人的消息
 */
public class MsgAssessmentCompleteForDepartmentHead extends MsgAssessmentBase {

    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgAssessmentCompleteForDepartmentHead.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgAssessmentCompleteForDepartmentHead();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder spanElement = new NullSafeSpannableBuilder();
        spanElement.append(LanguageResources.getFormattedString(R.string.message_title_assessment_complete_for_department_head,
                getAssesseeName(), msgInfo.assessmentTitle));
        return spanElement;
    }

    @Override
    public void onItemClick(Activity activity) {
        // Only a NormalMessageInfo carries a url here; for any other info type the tap does
        // nothing instead of failing the cast.
        if(msgInfo instanceof NormalMessageInfo) {
            NormalMessageInfo normalMessageInfo = (NormalMessageInfo) msgInfo;
            new UmuWebActivity.Builder(activity, normalMessageInfo.url).setTitle("").start();
        }
    }
}
