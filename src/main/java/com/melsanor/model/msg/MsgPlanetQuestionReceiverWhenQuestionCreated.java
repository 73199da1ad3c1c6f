/*
 * Builds the title shown to a question's receiver when a question is created. If
 * msgInfo.isAnonymous is "1", the title opens with a bold anonymous-member label. Otherwise it
 * opens with the sender's name and optional role tag. The fixed question sentence is appended in
 * both cases. getDefault shares one lazily created instance.
 */
package com.melsanor.model.msg;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import app.resource.LanguageResources;

import com.melsanor.R;

import spans.NullSafeSpannableBuilder;

public class MsgPlanetQuestionReceiverWhenQuestionCreated extends MsgPlanetBase {

    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgPlanetQuestionReceiverWhenQuestionCreated.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgPlanetQuestionReceiverWhenQuestionCreated();
                }
            }
        }

        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder title = new NullSafeSpannableBuilder();

        // Only the exact string "1" counts as anonymous. In that branch the name and the role tag
        // are both left out, so neither appears in the title.
        if ("1".equals(msgInfo.isAnonymous)) {
            // bold name, trailing space excluded from the span
            NullSafeSpannableBuilder spannableString = new NullSafeSpannableBuilder(LanguageResources.getString(R.string.anonymous_member) + " ");
            // For example, a four-character label gives a builder of length 5, so the bold span
            // covers 0 to 4 and the space stays plain.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.append(spannableString);
        } else {
            title.append(msgObj.getNameStringBuilder(context));

            SpannableString spannableString = getRoleSpan(context);
            if (spannableString != null) {
                title.append(spannableString);
            }
        }

        title.append(LanguageResources.getString(R.string.message_title_planet_question_receiver_when_question_created));

        return title;
    }
}
