/*
 * Builds the notification a student sees after a teacher decides on their class-join request, as a
 * shared instance from getDefault. getTitle treats only a status equal to the string "1" as
 * approved, and every other value, including null, takes the refused texts for both the prefix and
 * the body.
 */
package com.melsanor.model.msg;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;


import app.resource.LanguageResources;
import spans.NullSafeSpannableBuilder;

/**
 * 学生申请入班，老师审核结果通知
 */
public class MsgClazzJoinAuditResult4Student extends MsgClazzBase {

    /**
     * Shared instance created once by the double-checked lock in getDefault; volatile keeps other
     * threads from seeing it half built.
     */
    private static volatile MsgBase defaultInstance = null;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgClazzJoinAuditResult4Student.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgClazzJoinAuditResult4Student();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(final Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        // Plain string comparison rather than parsing, so values such as "01" or " 1" count as
        // refused.
        boolean pass = "1".equals(msgInfo.status);

        SpannableString status_string = new SpannableString(
                LanguageResources.getString(pass ? com.melsanor.R.string.message_enroll_check_allowed_start : com.melsanor.R.string.message_enroll_check_refused_start)
        );
        // Both outcomes use the Text2 colour, and the span covers only the prefix, not the space
        // or the body that follow.
        status_string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text2)), 0, status_string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(status_string).append(" ");
        builder.append(
                LanguageResources.getString(pass ? com.melsanor.R.string.message_title_clazz_join_audit_pass_for_student : com.melsanor.R.string.message_title_clazz_join_audit_refuse_for_student)
        );

        return builder;
    }

}
