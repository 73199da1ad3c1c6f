/*
 * Notification message that adds an optional left button to the image-and-text item it extends.
 * The button shows only when the message supplies non-empty text for it. A tap on it is passed to
 * the message's own onLeftButtonClick along with the host activity.
 */
package com.melsanor.activity.home.msg.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.model.msg.MessageObj;

import app.density.DensityUtil;

/**
 * 通知消息
 */
public class MessageNormalItem extends MessageImgTxtItem {

    private TextView leftButton;

    public MessageNormalItem(ViewGroup parent) {
        super(R.layout.adapter_message_normal, parent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        leftButton = findViewById(R.id.tv_button);
    }

    @Override
    protected void onBindData(final int position, final MessageObj data) {
        super.onBindData(position, data);

        if (data == null) {
            return;
        }

        String buttonStr = data.getLeftButtonText(activity);

        if (TextUtils.isEmpty(buttonStr)) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(buttonStr);
        }

        // 设置leftButton的 marginTop
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) leftButton.getLayoutParams();
        // The gap above the button is 10 dp when the action area is shown or the button is hidden,
        // and 0 otherwise.
        params.topMargin = isActionShown() || leftButton.getVisibility() == View.GONE ? DensityUtil.dpToPx(activity, 10.0F) : 0;
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; only tv_button is handled here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_button) {
            if (data != null) {
                // 左侧按钮点击事件  在具体的类中做处理
                data.onLeftButtonClick(activity, null);
            }
        }
    }

    @Override
    protected void onInit(Context context) {
        super.onInit(context);
        leftButton.setOnClickListener(this);
    }
}
