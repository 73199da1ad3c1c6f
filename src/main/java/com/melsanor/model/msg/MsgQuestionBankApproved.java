/*
 * Builds the notice that a question bank was accepted. The title fills the bank name into a
 * localized format string, and the content joins three localized sentences with newlines. It keeps
 * the card and click behaviour of the question bank base but overrides both the content, which the
 * base leaves null, and the view type. getDefault lazily creates one shared instance with
 * double-checked locking.
 */
package com.melsanor.model.msg;

import android.content.Context;

import androidx.annotation.NonNull;

import com.melsanor.R;

import app.resource.LanguageResources;

import spans.NullSafeSpannableBuilder;

/**
 * 题库 被采纳
 **/
public class MsgQuestionBankApproved extends MsgQuestionBankBase {
    private static volatile MsgBase defaultInstance = null;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgQuestionBankApproved.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgQuestionBankApproved();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(@NonNull Context context) {
        NullSafeSpannableBuilder ssb = new NullSafeSpannableBuilder();
        // getQuestionBankName returns an empty string when msgInfo is null, so the format still
        // receives an argument.
        ssb.append(LanguageResources.getFormattedString(R.string.message_question_bank_approved_title, getQuestionBankName()));
        return ssb;
    }

    @Override
    public CharSequence getContent(@NonNull Context context) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(LanguageResources.getString(R.string.message_question_bank_approved_content_first))
                .append("\n")
                .append(LanguageResources.getString(R.string.message_question_bank_approved_content_middle))
                .append("\n")
                .append(LanguageResources.getString(R.string.message_question_bank_approved_content_last));
        // Returned as a plain String, so the content carries no spans, unlike the title builder.
        return stringBuffer.toString();
    }

    @Override
    public int getViewType() {
        return 15;
    }
}
