/*
 * Adds a bottom info line to a text message row. The view is looked up once when the views are set
 * up, and on each binding it is handed to the message after the inherited binding has run, so the
 * message object writes the line's content itself.
 */
package com.melsanor.activity.home.msg.item;

import android.view.ViewGroup;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.model.msg.MessageObj;

/**
 * Text message row with a bottom info line that the message fills in itself.
 */
public class MessageBottomInfoItem extends MessageSimpleTextItem {

    private TextView bottomInfoView;

    public MessageBottomInfoItem(int layoutResId, ViewGroup parent) {
        super(layoutResId, parent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        bottomInfoView = findViewById(R.id.tv_message_bottom);
    }

    @Override
    protected void bindData(int position, MessageObj data) {
        super.bindData(position, data);
        // A null message leaves the line as it was last bound.
        if (data != null) {
            data.setBottomInfo(bottomInfoView);
        }
    }
}
