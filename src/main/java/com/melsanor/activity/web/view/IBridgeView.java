package com.melsanor.activity.web.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melsanor.hybrid.system.jsbridge.BridgeWebView;

import app.hybrid.WebViewUtils;

/**
 * Web view of an {@link IBridgeLayout}: a bridge web view with the app's user agent; subclasses
 * add request headers through initHeaderMap.
 */
public class IBridgeView extends BridgeWebView {
    public IBridgeView(Context context) {
        super(context);
        WebViewUtils.setUserAgent(this);
    }

    public IBridgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebViewUtils.setUserAgent(this);
    }

    public IBridgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WebViewUtils.setUserAgent(this);
    }
}
