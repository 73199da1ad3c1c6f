/*
 * A multi-state layout wrapping a ScrollWebView that RichTextHelper sets up and loads HTML into.
 * loadContent shows the empty state for null HTML and otherwise hands the HTML and callback to the
 * helper. In states 2 and 3 the layout takes the theme background and routes taps to the no-data
 * callback. Unlike MultiStateFoldedWebView, it has no fold or height handling.
 */
package com.melsanor.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.melsanor.business.widget.recycle.MultiStateLayout;
import com.melsanor.support.ui.ScrollWebView;
import com.melsanor.util.ThemeUtil;

import richtext.RichTextHelper;

import app.callbacks.ValueCallback2;
import app.callbacks.VoidCallback;

/**
 * <p>
 * 基于 MultiStateLayout，包装 WebView，负责加载网页内容
 */

public class MultiStateWebView extends MultiStateLayout implements View.OnClickListener {

    private RichTextHelper webController;
    private VoidCallback noDataListener;

    public MultiStateWebView(Context context) {
        super(context);
        initWebView(context);
    }

    public MultiStateWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public MultiStateWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context);
    }

    @Override
    public void onClick(View v) {
        if (noDataListener != null) {
            noDataListener.callback();
        }
    }

    @Override
    protected void updateState() {
        super.updateState();
        // The states that show the background also enable the tap callback; leaving them removes
        // both.
        if (state == 2 || state == 3) {
            setBackgroundResource(ThemeUtil.getBackgroundResId(getContext()));
            setOnClickListener(this);
        } else {
            setBackground(null);
            setOnClickListener(null);
        }
    }

    protected void initWebView(Context context) {
        ScrollWebView webView = new ScrollWebView(context);
        webController = new RichTextHelper(webView);
        webController.setupWebView();
        // The web view becomes the layout's content view.
        setContentView(webView);
    }

    public void loadContent(String html, ValueCallback2 callback) {
        // Only null counts as no data; an empty string is still passed to loadHtml.
        if (html == null) {
            showEmpty();
            return;
        }
        webController.loadHtml(html, callback);
    }

    public void setOnNoDataClickListener(VoidCallback noDataListener) {
        this.noDataListener = noDataListener;
    }

}
