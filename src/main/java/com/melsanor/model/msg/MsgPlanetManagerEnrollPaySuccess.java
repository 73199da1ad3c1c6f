/*
 * Builds the manager-side title for a successful paid enrollment. The title is the sender's name,
 * then the role tag when getRoleSpan returns one, then a formatted sentence that takes
 * msgInfo.payAmount. getDefault shares one lazily created instance, guarded by a class lock.
 */
package com.melsanor.model.msg;

import android.content.Context;
import android.text.SpannableString;

import app.resource.LanguageResources;

import com.melsanor.R;

import spans.NullSafeSpannableBuilder;

/**
 * 管理员：某学员购买讲座票成功
 */
public class MsgPlanetManagerEnrollPaySuccess extends MsgPlanetBase {

    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgPlanetManagerEnrollPaySuccess.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgPlanetManagerEnrollPaySuccess();
                }
            }
        }

        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder title = new NullSafeSpannableBuilder();

        title.append(msgObj.getNameStringBuilder(context));

        SpannableString spannableString = getRoleSpan(context);
        if (spannableString != null) {
            title.append(spannableString);
        }

        // payAmount is passed into the format string unchanged, with no parsing or rounding here,
        // so it appears exactly as received.
        final String payAmount = msgInfo.payAmount;
        title.append(LanguageResources.getFormattedString(R.string.message_title_planet_manager_enroll_pay_success, payAmount));

        return title;
    }
}
