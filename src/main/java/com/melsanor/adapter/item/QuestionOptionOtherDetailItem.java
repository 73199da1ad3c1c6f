/*
 * Shows one entry of a question's "other" option details as a numbered line of text. The number
 * comes from the entry's zero-based index plus one.
 */
package com.melsanor.adapter.item;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.model.OrderString;

public class QuestionOptionOtherDetailItem extends Item<OrderString> {

    private TextView nameView;

    public QuestionOptionOtherDetailItem(ViewGroup parent) {
        super(R.layout.adapter_question_option_other_detail, parent);
    }

    @Override
    protected void initViews() {
        nameView = findViewById(R.id.tv_name);
    }

    @Override
    protected void onInit(Context context) {
    }

    @Override
    protected void onBindData(int position, OrderString data) {
        if (data == null) {
            return;
        }

        // The index is zero-based, so index 0 with text "abc" reads "1. abc".
        nameView.setText((data.index + 1) + ". " + data.string);
    }

    public void setSingleLine(boolean singleLine) {
        // The views are found in the constructor, so this applies once the item exists and lasts
        // across binds.
        if (null != nameView) {
            nameView.setSingleLine(singleLine);
        }
    }
}
