/*
 * Reply-and-vote row with its own layout, which adds a text view for the content being replied to.
 */
package com.melsanor.activity.home.msg.item;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.model.msg.MessageObj;

import app.reply.ReplyInputBar;

public class MessageReplyVoteNestingCardItem extends MessageReplyVoteItem {

    private TextView tvRepliedContent;

    public MessageReplyVoteNestingCardItem(ViewGroup parent, RecyclerView recyclerView, ReplyInputBar interactor) {
        super(R.layout.adapter_message_reply_vote_nesting_card, parent, recyclerView, interactor);
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvRepliedContent = (TextView) findViewById(R.id.tv_replied_content);
    }

    @Override
    protected void bindData(int position, MessageObj data) {
        super.bindData(position, data);

        // Runs after the parent's bindData returns, including when the parent stopped early for a
        // missing msgInfo or a folded message, so the replied content is set in those cases as
        // well.
        tvRepliedContent.setText(data.getRepliedContent(activity));
    }
}
