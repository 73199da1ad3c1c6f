/*
 * Displays a fixed bracketed placeholder, "[" plus the localized unknown-message string plus "]",
 * in place of a message's content, and restyles only its text color and bubble shape by message
 * direction.
 */
package com.melsanor.activity.im.pm.adapter.item;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;

import app.resource.LanguageResources;

/**
 * Unknown custom message type
 */
public class MsgUnrecognizedItem extends MsgBaseItem {
    private TextView contentView;

    public MsgUnrecognizedItem(RecyclerView.Adapter adapter, ViewGroup parent) {
        super(adapter, parent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.adapter_msg_unrecognized;
    }

    @Override
    protected void findContentViews() {
        contentView = (TextView) findViewById(R.id.tv_content);
        // Set once when the views are found because the placeholder never depends on the bound
        // message; bindContent leaves the text alone.
        contentView.setText("[" + LanguageResources.getString(R.string.message_unknown) + "]");
    }

    @Override
    protected void bindContent() {
        boolean isFromOther = isFromOther();
        contentView.setTextColor(ContextCompat.getColor(activity, isFromOther ? com.melsanor.support.ui.R.color.Text1 : com.melsanor.support.ui.R.color.White));
        contentView.setBackgroundResource(isFromOther ? R.drawable.shape_msg_left : R.drawable.shape_msg_right);
    }
}
