/*
 * Notice that someone replied to your homework message. On top of the inherited reply and vote
 * handling, it adds a view type, a quoted-reply block built from the replier's name and the reply
 * text, and a fixed title phrase.
 */
package com.melsanor.model.msg;

import android.content.Context;

import com.melsanor.R;

import app.resource.LanguageResources;

import spans.NullSafeSpannableBuilder;

/**
 * 「互动作业」，对留言的回复
 */
public class MsgHomeworkMessageReply extends MsgHomeworkWithReplyVoteBase {

    private volatile static MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgHomeworkMessageReply.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgHomeworkMessageReply();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public int getViewType() {
        // Shares view type 20 with MsgHomeworkMessageWithReply, which renders the same
        // replied-content block.
        return 20;
    }

    @Override
    public CharSequence getRepliedContent(Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        // msgObj writes the reply name into the builder first, so the reply text follows it.
        msgObj.addReplyName(context, builder);

        String replyContent = msgInfo.replyContent;
        // A null replyContent leaves only the name; otherwise surrounding whitespace is trimmed
        // before the text is appended.
        if (replyContent != null) {
            builder.append(replyContent.trim());
        }

        return builder;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        builder.append(msgObj.getNameStringBuilder(context));
        builder.append(LanguageResources.getString(R.string.message_title_homework_message_reply_you));
        return builder;
    }
}
