/*
 * Builds the student-side title for a refused enrollment. The title is the sender's name, then the
 * refused-start prefix tinted Text2, then a space, then a fixed refused sentence. getDefault
 * shares one lazily created instance, and no status is read, so the prefix is unconditional.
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
 * 学员：您报名了讲座失败，被拒绝
 */
public class MsgPlanetStudentEnrollReject extends MsgPlanetBase {

    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgPlanetStudentEnrollReject.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgPlanetStudentEnrollReject();
                }
            }
        }

        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder title = new NullSafeSpannableBuilder();

        title.append(msgObj.getNameStringBuilder(context));
        // Here the prefix comes after the name. The manager audit classes put it before the name.
        // The exclusive span keeps the following space and sentence untinted.
        SpannableString spannableString = new SpannableString(LanguageResources.getString(com.melsanor.R.string.message_enroll_check_refused_start));
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text2)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.append(spannableString);
        title.append(" ");

        title.append(LanguageResources.getString(com.melsanor.R.string.message_title_planet_student_enroll_refused));

        return title;
    }
}
