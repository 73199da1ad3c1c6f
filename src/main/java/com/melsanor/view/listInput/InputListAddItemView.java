/*
 * An "add" row of the input list that inflates a parent or child layout with a label and an add
 * icon. It switches between an enabled state, where a click runs the stored add listener, and a
 * disabled state, where a click only shows a toast. The add listener is stored separately so it
 * can be restored after the disabled state replaced it.
 */
package com.melsanor.view.listInput;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.util.ToastUtil;
import com.melsanor.R;

public class InputListAddItemView extends InputListItemView {

    private final TextView contentView;
    private final ImageView addIconView;
    /**
     * Kept apart from the view's own click listener, because setDisabledWithToast overwrites that
     * listener.
     */
    private OnClickListener addClickListener;

    public InputListAddItemView(Context context, boolean isParent) {
        super(context, isParent);
        LayoutInflater.from(getContext()).inflate(isParent ? R.layout.ui_input_list_add_parent : R.layout.ui_input_list_add_child, this, true);
        contentView = findViewById(R.id.tv_content);
        addIconView = findViewById(R.id.iv_add_icon);
    }

    public InputListAddItemView setContent(String content) {
        contentView.setText(content);
        return this;
    }

    /**
     * This is package-private. It replaces the row's click listener but keeps addClickListener, so
     * setEnabledState can put it back.
     */
    void setDisabledWithToast(String msg) {
        addIconView.setImageResource(R.drawable.ic_input_list_add_disable);
        setOnClickListener(v -> ToastUtil.showText(msg));
    }

    void setEnabledState() {
        addIconView.setImageResource(R.drawable.ic_input_list_add);
        // If setAddClickListener was never called this is null, and clicks do nothing.
        setOnClickListener(addClickListener);
    }

    public InputListAddItemView setAddClickListener(OnClickListener addClickListener) {
        this.addClickListener = addClickListener;
        setOnClickListener(addClickListener);
        return this;
    }
}
