/*
 * Header row above the chat messages. It shows a spinner while older messages load, a failure text
 * after a failed load, or nothing. The adapter drives it through setState and registers itself as
 * the listener, so tapping the failure text calls onClosed to retry.
 */
package com.melsanor.activity.im.pm.adapter.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resource.LanguageResources;

import com.melsanor.R;
import com.melsanor.adapter.item.base.Item;

import privatemessage.OnSessionClosedListener;

public class MsgHeadItem extends Item<Object> implements View.OnClickListener {

    private TextView failedView;
    private View loadingView;
    private int state;
    private OnSessionClosedListener listener;

    public MsgHeadItem(ViewGroup parent) {
        super(R.layout.adapter_msg_fetch_more, parent);
    }

    @Override
    protected void initViews() {
        this.loadingView = findViewById(R.id.pb_loading);
        this.failedView = (TextView) findViewById(R.id.tv_load_failed);
        this.failedView.setText(LanguageResources.getString(R.string.load_failed));
    }

    /**
     * Nothing to bind; what is shown depends only on setState.
     */
    @Override
    protected void onBindData(int position, Object data) {

    }

    public void setListener(OnSessionClosedListener listener) {
        this.listener = listener;
    }

    /**
     * Values other than 1, 2 and 3 leave both views as they were.
     */
    public void setState(int state) {
        this.state = state;
        if (state == 3) {
            //全部隐藏
            loadingView.setVisibility(View.GONE);
            failedView.setVisibility(View.GONE);
        }
        else if (state == 2) {
            //失败状态
            loadingView.setVisibility(View.GONE);
            failedView.setVisibility(View.VISIBLE);
        }
        else if (state == 1) {
            //默认加载
            loadingView.setVisibility(View.VISIBLE);
            failedView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the failure text has this listener, and it is visible only in state 2.
        if (v == failedView) {
            if (this.listener != null) {
                this.listener.onClosed();
            }
        }
    }

    @Override
    protected void onInit(Context context) {
        this.failedView.setOnClickListener(this);
    }
}
