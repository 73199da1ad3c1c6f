/*
 * Supplies the title for a question bank cooperation notice by filling the sender's name into a
 * localized format string, leaving card, content and click handling to the question bank base.
 * getDefault returns one lazily created instance, guarded by double-checked locking on the class.
 */
package com.melsanor.model.msg;

import android.content.Context;

import androidx.annotation.NonNull;

import com.melsanor.R;

import app.resource.LanguageResources;

import spans.NullSafeSpannableBuilder;

public class MsgQuestionBankCooperate extends MsgQuestionBankBase {
    private static volatile MsgBase defaultInstance = null;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgQuestionBankCooperate.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgQuestionBankCooperate();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(@NonNull Context context) {
        NullSafeSpannableBuilder ssb = new NullSafeSpannableBuilder();
        // getMessageSenderName returns an empty string when msgObj is null.
        ssb.append(LanguageResources.getFormattedString(R.string.message_question_bank_cooperate_title, getMessageSenderName()));
        return ssb;
    }
}
