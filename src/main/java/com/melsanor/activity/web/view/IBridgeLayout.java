/*
 * Stacks a bridge web view and a centred spinner, and forwards page loading and bridge messaging
 * to that view. Each constructor runs init, which builds the view through the overridable
 * createBridgeView, adds it at full size, then adds the hidden spinner. loadUrl shows the spinner,
 * and the chrome client hides it once progress reaches 100.
 */
package com.melsanor.activity.web.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.melsanor.hybrid.common.BridgeAgent;
import com.melsanor.hybrid.common.BridgeConstant;
import com.melsanor.hybrid.common.CallBackFunction;

/**
 * A layout holding one bridge web view and a progress indicator over it. Messages from the page
 * reach the callback set with {@link #setBridgeCallback}; {@link #sendMessageToWeb} sends to it.
 */
public class IBridgeLayout extends FrameLayout {
    protected IBridgeView bridgeView;
    private ProgressBar progressBar;

    public IBridgeLayout(Context context) {
        super(context);
        init();
    }

    public IBridgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IBridgeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Runs inside the constructor, so a subclass override of createBridgeView runs before that
        // subclass's own fields are initialised.
        bridgeView = createBridgeView();
        addView(bridgeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(getContext());
        progressBar.setVisibility(View.GONE);
        // Added after the web view, so the FrameLayout draws the spinner on top of the page.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // A web view holds one chrome client, so a later setWebChromeClient on bridgeView would
        // replace this one and the spinner would no longer hide.
        bridgeView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Values below 100 leave the spinner as it is.
                if (newProgress >= 100) {
                    hideProgress();
                }
            }
        });
    }

    protected IBridgeView createBridgeView() {
        return new IBridgeView(getContext());
    }

    public void loadUrl(String url) {
        // Shown before the load starts, so the progress callback of this load is what hides it.
        showProgress();
        bridgeView.loadUrl(url);
    }

    public void setBridgeCallback(BridgeAgent.BridgeCallback callback) {
        BridgeAgent.mToN(bridgeView, callback);
    }

    public void sendMessageToWeb(Object msgObj, CallBackFunction callback) {
        BridgeAgent.nToM(bridgeView, BridgeConstant.NATIVE_TO_WEB, msgObj, callback);
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }
}
