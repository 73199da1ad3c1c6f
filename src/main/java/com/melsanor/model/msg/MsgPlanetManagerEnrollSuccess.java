/*
 * Builds the manager-side title for a successful free enrollment. The title is the sender's name,
 * then an optional role tag, then one fixed sentence with no amount or status in it. getDefault
 * shares one lazily created instance.
 */
package com.melsanor.model.msg;

import android.content.Context;
import android.text.SpannableString;

import app.resource.LanguageResources;

import com.melsanor.R;

import spans.NullSafeSpannableBuilder;

/**
 * 管理员：某学员报名讲座成功
 */
public class MsgPlanetManagerEnrollSuccess extends MsgPlanetBase {

    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgPlanetManagerEnrollSuccess.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgPlanetManagerEnrollSuccess();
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
        // When getRoleSpan returns null, the fixed sentence follows the name directly with nothing
        // between them.
        if (spannableString != null) {
            title.append(spannableString);
        }

        title.append(LanguageResources.getString(R.string.message_title_planet_manager_enroll_success));

        return title;
    }
}
