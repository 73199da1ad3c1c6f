/*
 * Hosts the web page shown on the live big screen, together with a progress bar, both taken from
 * the inflated layout. setupWebView reads webView and progressBar, so it depends on findViews
 * having run first. It turns on JavaScript, DOM storage and file access, switches off caching,
 * installs the default bridge handler and ties page progress to the bar. The four public
 * send*Action methods turn a screen kind into a fixed code and pass it to the abstract sendAction,
 * whose subclass decides how to deliver it to the page.
 */
package com.melsanor.activity.live.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.hybrid.WebViewUtils;

import com.melsanor.R;
import com.melsanor.hybrid.common.DefaultHandler;
import com.melsanor.hybrid.system.jsbridge.BridgeWebView;
import com.melsanor.support.ui.IFrameLayout;

/**
 * 直播大屏的webView父布局
 */
public abstract class LiveBigScreenFrameLayout extends IFrameLayout {
    /**
     * Action codes passed to sendAction: survey 1, ask 2, discuss 3 and photo 4. These are the
     * same numbers that LiveBigScreenWebLayout.openScreenPage maps to those screen types.
     */
    private final int stateOne = 1;
    private final int stateTwo = 2;
    private final int stateThree = 3;
    private final int stateFour = 4;

    /**
     * Protected so that subclasses can call bridge handlers on the page; it is assigned in
     * findViews.
     */
    protected BridgeWebView webView;
    private ProgressBar progressBar;

    public LiveBigScreenFrameLayout(Context context) {
        super(context);
    }

    public LiveBigScreenFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveBigScreenFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initData() {
        setupWebView();
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void findViews() {
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressbar);
    }

    @Override
    protected int getInflateLayoutId() {
        return R.layout.layout_live_big_screen;
    }

    public void sendAskAction() {
        sendAction(stateTwo);
    }

    public void sendPhotoAction() {
        sendAction(stateFour);
    }

    public void sendSurveyAction() {
        sendAction(stateOne);
    }

    public void sendDiscussAction() {
        sendAction(stateThree);
    }

    protected abstract void sendAction(int state);


    protected void setupWebView() {
        WebViewUtils.setUserAgent(webView);
        webView.setDefaultHandler(new DefaultHandler());
        // The cache is cleared and LOAD_NO_CACHE is set, so every load fetches the page from the
        // network.
        webView.clearCache(true);

        WebSettings webSetting = webView.getSettings();
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        // Compatibility mode lets a secure page load some insecure sub-resources instead of
        // blocking all of them.
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // A value below 100 shows the bar at that value, so 40 shows the bar at 40. A
                // value of 100 hides the bar once loading ends.
                if (newProgress < 100) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(View.VISIBLE);

                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    public void loadPage(final String url) {
        webView.loadUrl(url);
    }

}
