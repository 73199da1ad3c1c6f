/*
 * Builds the student-side title for a successful enrollment. The title is the sender's name, then
 * a green success label, then a space, then one fixed sentence with no amount in it. getDefault
 * shares one lazily created instance guarded by a class lock.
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
 * 学员：您报名了讲座成功
 */
public class MsgPlanetStudentEnrollSuccess extends MsgPlanetBase {

    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgPlanetStudentEnrollSuccess.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgPlanetStudentEnrollSuccess();
                }
            }
        }

        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder title = new NullSafeSpannableBuilder();

        title.append(msgObj.getNameStringBuilder(context));

        final int color = ContextCompat.getColor(context, com.melsanor.support.ui.R.color.green);

        SpannableString spannableString = new SpannableString(LanguageResources.getString(com.melsanor.R.string.message_enroll_success));
        // The green span stops at the label's end, so the space and the sentence appended after it
        // keep the default color.
        spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.append(spannableString);
        title.append(" ");
        title.append(LanguageResources.getString(com.melsanor.R.string.message_title_planet_student_enroll_success));

        return title;
    }
}
