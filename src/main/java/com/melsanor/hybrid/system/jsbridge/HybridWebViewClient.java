/*
 * Extends the default bridge client by reporting page start, page finish and URL changes to a
 * WebUrlListener after the inherited handling has run. It also lets that listener claim a URL
 * before the bridge logic sees it.
 */
package com.melsanor.hybrid.system.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.melsanor.hybrid.common.WebUrlListener;

public class HybridWebViewClient extends BridgeWebViewClient {

    private final WebUrlListener listener;

    public HybridWebViewClient(
            @NonNull BridgeWebView webView,
            @NonNull WebUrlListener listener
    ) {
        super(webView);
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        listener.onPageFinished(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        listener.onPageStarted(url, favicon);
    }

    @Override
    public void onUrlChange(String url) {
        super.onUrlChange(url);
        listener.onUrlChange(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        //进行url拦截
        if (listener.shouldOverrideUrlLoading(url)) {
            // When the listener returns true it has taken the URL, so the bridge logic and the
            // default handling never run.
            return true;
        }

        // Any URL the listener does not claim goes to the bridge logic as usual.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
