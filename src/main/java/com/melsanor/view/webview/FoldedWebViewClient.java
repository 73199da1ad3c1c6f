/*
 * Page client for MultiStateFoldedWebView. When a page finishes, it reads the folded view's
 * vertical scroll range 200 ms later and reports it as the content height, which drives the fold
 * arrow. Link clicks open a separate web activity instead of navigating inside this WebView.
 */
package com.melsanor.view.webview;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.support.media.UMULog;

class FoldedWebViewClient extends WebViewClient {
    final MultiStateFoldedWebView foldedView;
    final Context context;

    FoldedWebViewClient(MultiStateFoldedWebView foldedView, Context context) {
        this.foldedView = foldedView;
        this.context = context;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.postDelayed(() -> {
            int scrollRange = foldedView.computeVerticalScrollRange();
            UMULog.d("MultiStateFoldedWebView", "onPageFinished computeVerticalScrollRange(): " + scrollRange);
            // A non-positive range is ignored by setContentHeight.
            foldedView.setContentHeight(scrollRange);
        }, 200);
        super.onPageFinished(view, url);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            new UmuWebActivity.Builder(context, url).setCanShare(false).start();
        }
        // Returning true keeps the WebView from loading the URL itself; an empty URL opens
        // nothing.
        return true;
    }
}
