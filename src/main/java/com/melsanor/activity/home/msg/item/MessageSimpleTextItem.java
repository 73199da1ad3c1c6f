/*
 * Binds a message row that shows only its text content and hides the text view when that content
 * is empty. Subclasses pass their own layout through the second constructor and find extra views
 * in initViews.
 */
package com.melsanor.activity.home.msg.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.model.msg.MessageObj;
import com.melsanor.support.ui.CollapseTextView;

public class MessageSimpleTextItem extends MessageBaseItem {

    protected TextView contentView;

    public MessageSimpleTextItem(ViewGroup parent) {
        this(R.layout.adapter_message_simple_text, parent);
    }

    public MessageSimpleTextItem(int layoutResId, ViewGroup parent) {
        super(layoutResId, parent);
    }

    @Override
    protected void onInit(Context context) {
        super.onInit(context);
    }

    @Override
    protected void initViews() {
        super.initViews();
        contentView = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void bindData(int position, MessageObj data) {
        super.bindData(position, data);
        if (null == data) {
            return;
        }

        // Only a CollapseTextView has a line limit: an expanded message allows 20 lines, otherwise
        // the limit from getRawCollapseLine is restored, so a reused view does not keep the
        // expanded limit.
        if (contentView instanceof CollapseTextView) {
            CollapseTextView collapseContentView = (CollapseTextView) contentView;
            collapseContentView.setCollapseLine(data.isExpandTextContent() ? 20 : collapseContentView.getRawCollapseLine());
        }

        CharSequence content = data.getContent(activity);
        // TextUtils.isEmpty treats null and zero-length content alike, and either one sets the
        // view to GONE.
        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        }
    }
}
