/*
 * Builds the student-side title for an enrollment that was paid successfully. The title is the
 * sender's name, then a green success label, then a space, then a sentence formatted with the paid
 * amount and the message's title text. getDefault shares one lazily created instance.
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
 * 学员：您报名了讲座成功，已支付
 */
public class MsgPlanetStudentEnrollPaySuccess extends MsgPlanetBase {

    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgPlanetStudentEnrollPaySuccess.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgPlanetStudentEnrollPaySuccess();
                }
            }
        }

        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder title = new NullSafeSpannableBuilder();

        title.append(msgObj.getNameStringBuilder(context));

        // The color is resolved through ContextCompat from the given context on each call, so the
        // green follows that context's resources.
        final int color = ContextCompat.getColor(context, com.melsanor.support.ui.R.color.green);

        SpannableString spannableString = new SpannableString(LanguageResources.getString(com.melsanor.R.string.message_enroll_success));
        spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.append(spannableString);
        title.append(" ");

        final String payAmount = msgInfo.payAmount;
        // msgInfo must be a NormalMessageInfo here; any other type makes this cast throw
        // ClassCastException before the title is returned.
        final String description = ((NormalMessageInfo)msgInfo).title;
        title.append(LanguageResources.getFormattedString(com.melsanor.R.string.message_title_planet_student_enroll_pay_success, payAmount, description));

        return title;
    }
}
