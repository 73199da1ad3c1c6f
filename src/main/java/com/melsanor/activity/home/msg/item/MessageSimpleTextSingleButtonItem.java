/*
 * Extends the plain text row with one button whose text, color and enabled state come from the
 * bound message; the button is hidden when the message gives no text. A tap passes the click to
 * the message's left-button handler along with a callback that selects this row.
 */
package com.melsanor.activity.home.msg.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melsanor.R;
import com.melsanor.model.msg.MessageObj;

public class MessageSimpleTextSingleButtonItem extends MessageSimpleTextItem implements View.OnClickListener {

    private TextView buttonView;

    public MessageSimpleTextSingleButtonItem(ViewGroup parent) {
        super(R.layout.adapter_message_simple_text_single_button, parent);
    }

    @Override
    protected void onInit(Context context) {
        super.onInit(context);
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

        // Color and enabled state are set only on the visible branch, so a hidden button keeps
        // whatever color and state it had before.
        String buttonText = data.getLeftButtonText(activity);
        if (TextUtils.isEmpty(buttonText)) {
            buttonView.setVisibility(View.GONE);
        } else {
            buttonView.setVisibility(View.VISIBLE);
            buttonView.setText(buttonText);
            // The message supplies a color resource id, which ContextCompat resolves to a color
            // using the activity.
            buttonView.setTextColor(ContextCompat.getColor(activity, data.getLeftButtonTextColorResId(activity)));
            buttonView.setEnabled(data.getLeftButtonEnable());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_button) {
            if (null != data) {
                // The callback ignores its argument and calls selectItem; nothing happens when no
                // message is bound.
                data.onLeftButtonClick(activity, v1 -> selectItem());
            }
        }
    }
}
