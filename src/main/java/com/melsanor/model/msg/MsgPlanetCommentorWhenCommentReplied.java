/*
 * Builds the message for a reply to the user's comment. It only supplies the title: the sender's
 * name followed by a localized phrase. All other fields and clicks come from
 * MsgPlanetWithReplyVoteBase.
 */
package com.melsanor.model.msg;

import android.content.Context;

import app.resource.LanguageResources;

import com.melsanor.R;

import spans.NullSafeSpannableBuilder;

/**
 * 当你点评的内容收到回复
 */
public class MsgPlanetCommentorWhenCommentReplied extends MsgPlanetWithReplyVoteBase {

    /**
     * This is the shared instance returned by getDefault, guarded by double-checked locking.
     */
    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgPlanetCommentorWhenCommentReplied.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgPlanetCommentorWhenCommentReplied();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        // The sender's name comes first so the localized phrase reads as its continuation.
        NullSafeSpannableBuilder sb = new NullSafeSpannableBuilder();
        sb.append(msgObj.getNameStringBuilder(context));
        sb.append(LanguageResources.getString(R.string.message_title_planet_commentor_when_comment_replied));
        return sb;
    }
}
