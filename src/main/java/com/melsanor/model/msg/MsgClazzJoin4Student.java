/*
 * Titles a successful class join for a student as a colored join-success label, a space and a
 * localized phrase; no name from the message is shown. Card and tap behavior come from
 * MsgClazzBase, and getDefault returns one lazily created shared instance that message() binds.
 */
package com.melsanor.model.msg;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import app.resource.LanguageResources;
import com.melsanor.R;
import spans.NullSafeSpannableBuilder;

/**
 * 加入班级成功时给学生的消息
 */
public class MsgClazzJoin4Student extends MsgClazzBase {

    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgClazzJoin4Student.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgClazzJoin4Student();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder spanElement = new NullSafeSpannableBuilder();
        SpannableString joinSuccess = new SpannableString(LanguageResources.getString(R.string.join_success));
        // The Text2 color is resolved from the passed context and spans only the label, so the
        // phrase appended after it is left without this color.
        joinSuccess.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text2)),
                0, joinSuccess.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanElement.append(joinSuccess);
        spanElement.append(" ");
        spanElement.append(LanguageResources.getString(R.string.message_title_clazz_join_success_for_student));
        return spanElement;
    }
}
