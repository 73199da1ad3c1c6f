/*
 * Binds a message row made of a single button labelled with the bound message's left-button text,
 * hidden when that text is empty; taps go to the message's left-button handler.
 */
package com.melsanor.activity.home.msg.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.model.msg.MessageObj;

public class MessageSingleButtonItem extends MessageBaseItem implements View.OnClickListener {

    private TextView buttonView;

    public MessageSingleButtonItem(ViewGroup parent) {
        this(R.layout.adapter_message_single_button, parent);
    }

    /**
     * Protected so that subclasses can reuse this button binding with a different layout.
     */
    protected MessageSingleButtonItem(int layoutResId, ViewGroup parent) {
        super(layoutResId, parent);
    }

    @Override
    protected void onInit(Context context) {
        super.onInit(context);
        // Depends on initViews having found buttonView before onInit runs.
        buttonView.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        buttonView = (TextView) findViewById(R.id.tv_button);
    }

    @Override
    protected void bindData(int position, MessageObj data) {
        super.bindData(position, data);
        if (null == data) {
            return;
        }

        String buttonText = data.getLeftButtonText(activity);
        if (TextUtils.isEmpty(buttonText)) {
            buttonView.setVisibility(View.GONE);
        } else {
            buttonView.setVisibility(View.VISIBLE);
            buttonView.setText(buttonText);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_button) {
            if (null != data) {
                // Passes no callback, so nothing in this row runs after the message handles the
                // click.
                data.onLeftButtonClick(activity, null);
            }
        }
    }
}
