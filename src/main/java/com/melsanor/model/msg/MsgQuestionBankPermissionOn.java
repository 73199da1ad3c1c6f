/*
 * Supplies the title for a question bank permission notice by putting the sender's name into a
 * localized format string; all other behaviour comes from the question bank base. getDefault
 * lazily creates one shared instance under double-checked locking.
 */
package com.melsanor.model.msg;

import android.content.Context;

import androidx.annotation.NonNull;

import com.melsanor.R;

import app.resource.LanguageResources;

import spans.NullSafeSpannableBuilder;

public class MsgQuestionBankPermissionOn extends MsgQuestionBankBase {
    private static volatile MsgBase defaultInstance = null;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgQuestionBankPermissionOn.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgQuestionBankPermissionOn();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(@NonNull Context context) {
        NullSafeSpannableBuilder ssb = new NullSafeSpannableBuilder();
        // getMessageSenderName returns an empty string when msgObj is null.
        ssb.append(LanguageResources.getFormattedString(R.string.message_question_bank_permission_on_title, getMessageSenderName()));

        return ssb;
    }

}
