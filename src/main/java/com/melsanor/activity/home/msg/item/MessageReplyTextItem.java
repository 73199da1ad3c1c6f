/*
 * Reply message that shows the replied-to content, taken from the message's getRepliedContent,
 * below the image-and-text item it extends. Binding leaves that view untouched when the message is
 * null.
 */
package com.melsanor.activity.home.msg.item;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.model.msg.MessageObj;

/**
 * 回复讨论消息
 */
public class MessageReplyTextItem extends MessageImgTxtItem {

    // 回复的内容
    private TextView repliedContentView;

    public MessageReplyTextItem(ViewGroup parent) {
        super(R.layout.adapter_message_reply_text, parent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        repliedContentView = findViewById(R.id.tv_replied_content);
    }

    @Override
    protected void onBindData(final int position, final MessageObj data) {
        super.onBindData(position, data);

        if (data == null) {
            return;
        }

        repliedContentView.setText(data.getRepliedContent(activity));
    }

    @Override
    protected void onInit(Context context) {
        // Adds nothing beyond the base class's setup.
        super.onInit(context);
    }
}
