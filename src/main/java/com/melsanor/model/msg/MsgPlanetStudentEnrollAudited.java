/*
 * Builds the student-side title for an approved enrollment. The title is the sender's name, then
 * the allowed-start prefix tinted Text2, then a space, then a fixed sentence. getDefault shares
 * one lazily created instance. No status is read, so the prefix is always present.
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
 * 学员：您报名了讲座成功，已被同意
 */
public class MsgPlanetStudentEnrollAudited extends MsgPlanetBase {

    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgPlanetStudentEnrollAudited.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgPlanetStudentEnrollAudited();
                }
            }
        }

        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder title = new NullSafeSpannableBuilder();

        title.append(msgObj.getNameStringBuilder(context));

        // The Text2-tinted prefix covers the whole prefix string only. The space appended after it
        // stays uncolored because the span is exclusive at both ends.
        SpannableString spannableString = new SpannableString(LanguageResources.getString(com.melsanor.R.string.message_enroll_check_allowed_start));
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text2)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.append(spannableString);
        title.append(" ");

        title.append(LanguageResources.getString(com.melsanor.R.string.message_title_planet_student_enroll_audited));

        return title;
    }
}
