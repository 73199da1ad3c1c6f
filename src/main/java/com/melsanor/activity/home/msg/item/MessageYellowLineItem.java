/*
 * Extends the text message row with an extra title and content line, both taken from the bound
 * MessageObj.
 */
package com.melsanor.activity.home.msg.item;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.model.msg.MessageObj;

public class MessageYellowLineItem extends MessageTextItem {

    private TextView lineTitleView;
    private TextView lineContentView;

    public MessageYellowLineItem(ViewGroup parent) {
        super(R.layout.adapter_message_line_yellow, parent);
    }

    @Override
    protected void initViews() {
        // The parent finds its own views first, so this row only adds its two line views.
        super.initViews();
        lineTitleView = (TextView) findViewById(R.id.tv_line_title);
        lineContentView = (TextView) findViewById(R.id.tv_line_content);
    }

    @Override
    protected void onBindData(int position, MessageObj data) {
        super.onBindData(position, data);
        lineTitleView.setText(data.getLineTitle(activity));
        lineContentView.setText(data.getLineContent(activity));
    }

    @Override
    protected void onInit(Context context) {
        super.onInit(context);
        // Runs after the parent's onInit, so this limit of 1000 lines replaces any limit set
        // there.
        collapseContent.setCollapseLine(1000);
    }
}
