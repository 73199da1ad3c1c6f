/*
 * Adds a view for the replied-to content to the single-button message row, filled from
 * getRepliedContent on each bind.
 */
package com.melsanor.activity.home.msg.item;

import android.view.ViewGroup;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.model.msg.MessageObj;

/**
 * 对应：消息-圆桌讨论-轻量化讨论-回复摘要
 */
public class MessageTinyReplyItem extends MessageSingleButtonItem {

    private TextView repliedContentView;

    public MessageTinyReplyItem(ViewGroup parent) {
        super(R.layout.adapter_message_tiny_reply, parent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        repliedContentView = findViewById(R.id.tv_replied_content);
    }

    @Override
    protected void onBindData(int position, MessageObj obj) {
        // The parent binds its own views first; a null message then skips only the replied-content
        // text.
        super.onBindData(position, obj);

        if (obj == null) {
            return;
        }

        // Set on every bind so a recycled row never shows the previous message's quoted text.
        repliedContentView.setText(obj.getRepliedContent(activity));
    }


}
