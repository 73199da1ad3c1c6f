/*
 * Shows a message's text in a collapsible view, with an arrow that toggles collapsing. Binding
 * hides the text view when getContent returns empty text. A listener on the collapsible view keeps
 * the arrow's icon and visibility in step with its state. Subclasses pass their own layout, reuse
 * collapseContent, and call super.onClick so the arrow keeps working.
 */
package com.melsanor.activity.home.msg.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melsanor.R;
import com.melsanor.model.msg.MessageObj;
import com.melsanor.support.ui.CollapseTextView;

public class MessageTextItem extends MessageBaseItem implements View.OnClickListener {

    /**
     * Protected so subclasses with other layouts can reach the same content view.
     */
    protected CollapseTextView collapseContent;
    private ImageView arrowView;

    public MessageTextItem(int layout, ViewGroup parent) {
        super(layout, parent);
    }
    /**
     * Uses the default text-only layout.
     */
    public MessageTextItem(ViewGroup parent) {
        super(R.layout.adapter_message_text, parent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        collapseContent = findViewById(R.id.tv_content);
        arrowView = findViewById(R.id.iv_content_arrow);
    }

    @Override
    protected void onBindData(int position, MessageObj obj) {
        super.onBindData(position, obj);

        // A null message leaves the content view as the last bind left it.
        if (obj == null) {
            return;
        }

        CharSequence content = obj.getContent(activity);
        // Empty content hides the view, so no blank area or arrow placeholder is shown.
        if (TextUtils.isEmpty(content)) {
            collapseContent.setVisibility(View.GONE);
            return;
        }

        collapseContent.setVisibility(View.VISIBLE);
        collapseContent.setText(content);
    }

    @Override
    public void onClick(View v) {
        // Only the arrow is handled here; subclasses dispatch their own ids after calling this
        // method.
        if (v.getId() == R.id.iv_content_arrow) {
            boolean isCollapsed = collapseContent.isCollapsed();
            collapseContent.setCollapsed(!isCollapsed);
        }
    }

    @Override
    protected void onInit(Context context) {
        super.onInit(context);
        // The collapsible view reports state changes, so the arrow follows it without this class
        // tracking any state.
        collapseContent.setOnArrowShowListener(new CollapseTextView.OnArrowShowListener() {
            @Override
            public void onCollapsedChanged(boolean isCollapsed) {
                // Down arrow while collapsed, up arrow while expanded.
                arrowView.setImageResource(isCollapsed ? R.drawable.ic_comment_arrow_down : R.drawable.ic_comment_arrow_up);
            }

            @Override
            public void onArrowVisibilityChanged(boolean isShow) {
                // The view decides when the arrow is needed, presumably when the text is long
                // enough to collapse.
                arrowView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });
        arrowView.setOnClickListener(this);
    }
}
