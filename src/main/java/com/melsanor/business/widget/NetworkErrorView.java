/*
 * A standalone network-error view that inflates the widget_network_error layout into itself, sets
 * the localized retry and hint texts, and forwards retry-button clicks to a listener the caller
 * supplies. Either setText overload can replace the hint afterwards.
 */
package com.melsanor.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.melsanor.business.widget.R;

import app.resource.LanguageResources;

public class NetworkErrorView extends RelativeLayout implements View.OnClickListener {
    /**
     * Null until setOnRefreshButtonClickListener is called, so earlier clicks are ignored.
     */
    private OnClickListener clickListener;

    private TextView hintText;

    public NetworkErrorView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public NetworkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public NetworkErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attaching the layout to this view is what lets the findViewById calls below find the
        // button and the hint.
        LayoutInflater.from(context).inflate(R.layout.widget_network_error, this, true);
        TextView textView = findViewById(R.id.bt_try_again);
        textView.setText(LanguageResources.getString(R.string.refresh));
        findViewById(R.id.bt_try_again).setOnClickListener(this);

        hintText = findViewById(R.id.tv_network_error_hint);
        hintText.setText(LanguageResources.getString(R.string.network_error));
    }

    @Override
    public void onClick(View v) {
        if(clickListener != null){
            clickListener.onClick(v);
        }
    }

    public void setOnRefreshButtonClickListener(OnClickListener listener){
        this.clickListener = listener;
    }

    /**
     * hintText is set in init, which every constructor calls, so both overloads work on any
     * instance.
     */
    public void setText(CharSequence text) {
        hintText.setText(text);
    }

    public void setText(@StringRes int resName) {
        hintText.setText(resName);
    }
}
