package com.melsanor.hybrid.common.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.library.util.StringUtil;
import com.library.util.UrlUtils;
import com.melsanor.hybrid.common.BridgeUtil;
import com.melsanor.hybrid.common.ExternalLinksOpenUtil;
import com.melsanor.hybrid.common.Message;
import com.melsanor.support.media.UMULog;
import trace.LogStamp;

import locator.ServiceLocator;

import collection.CollectionUtil2;
import app.router2.RouterManager;
import logging2.SentryReporter;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebViewClientLogic {

    private static final String TAG = "BridgeWebViewClientLogic";
    private static final String BIZ_NAME = "HybridWebViewPerformance";

    private final WebViewRep webView;
    private final WebViewClientRep client;
    private final String logCategory;

    /**
     * Last http URL accepted by updateLastUrl; it is null until the first one and serves as the
     * referring page passed to ExternalLinksOpenUtil.
     */
    private String lastPageUrl;
    /**
     * URL the bridge script was last injected for, so postOnPageFinished does not inject again
     * after postOnPageCommitVisible already did it for the same URL.
     */
    private String loadLocalJsUrl;

    /**
     * Pending log lines; it grows with each saveMethodCallLog call and is replaced by a new list
     * after a terminal call reports it.
     */
    private List<String> messageStore = new ArrayList<>();

    public BridgeWebViewClientLogic(WebViewRep webView, WebViewClientRep client, String logCategory) {
        this.webView = webView;
        this.client = client;
        this.logCategory = logCategory;
    }


    /**
     * isNoFirst is read before updateLastUrl overwrites lastPageUrl, so the check looks at the
     * previous page rather than the new URL.
     */
    private void checkUrlChange(String url) {
        boolean isNoFirst = CollectionUtil2.isValid(lastPageUrl);
        if(updateLastUrl(url) && isNoFirst) {
            client.onUrlChange(url);
            saveMethodCallLog("onUrlChange", "url : " + url, false);
        }
    }

    private void loadLocalJs(View view, String currentUrl) {
        UMULog.d(TAG, "loadLocalJs : " + currentUrl);
        // Recorded before the load, so a later page-finished event for the same URL skips a second
        // injection.
        loadLocalJsUrl = currentUrl;
        webView.loadUrl(BridgeUtil.getLocalJsStr(view.getContext(), "WebViewJavascriptBridge.js"));
    }

    /**
     * 记录新的 http 页面地址，返回地址是否发生变化
     */
    private boolean updateLastUrl(String url) {
       if(StringUtil.isHttpUrl(url) && !url.equals(lastPageUrl)) {
           lastPageUrl = url;
           return true;
       }
       return false;
    }

    public void onReceivedError(int errorCode, CharSequence errorMsg, String failingUrl) {
        String msg = "onReceivedError errorCode:" + errorCode
                + ", errorMsg:" + errorMsg
                + ", failingUrl:" + failingUrl;
        UMULog.d(TAG, msg);
        // Errors are terminal, so this line is reported together with everything logged since the
        // last report.
        saveMethodCallLog("onReceivedError", msg, true);
    }

    public void onReceivedHttpError(int errorCode, CharSequence errorMsg, String failingUrl) {
        String msg = "onReceivedHttpError errorCode:" + errorCode
                + ", errorMsg:" + errorMsg
                + ", failingUrl:" + failingUrl;
        UMULog.d(TAG, msg);
        saveMethodCallLog("onReceivedHttpError", msg, true);
    }

    public void onReceivedSslError(int errorCode, String failingUrl) {
        String msg = "onReceivedSslError errorCode:" + errorCode
                + ", failingUrl:" + failingUrl;
        UMULog.d(TAG, msg);
        saveMethodCallLog("onReceivedSslError", msg, true);
    }

    public void postOnPageCommitVisible(View view, String s) {
        UMULog.d(TAG, "onPageCommitVisible : " + s);
        saveMethodCallLog("onPageCommitVisible", "url : " + s, false);
        // Injects the bridge script as soon as the page becomes visible, before page finish.
        loadLocalJs(view, s);
    }

    public void postOnPageFinished(View view, String s) {
        UMULog.d(TAG, "onPageFinished:" + s);
        saveMethodCallLog("onPageFinished", "url : " + s, true);
        // The return value is ignored: the finished URL is recorded, but no onUrlChange fires from
        // here.
        updateLastUrl(s);
        // Injects only when commit-visible has not already done so for this exact URL.
        if(!s.equals(this.loadLocalJsUrl)) {
            this.loadLocalJs(view, s);
        }

        // Messages held before the page finished are dispatched in list order, then the list is
        // set to null; in BridgeWebViewLogic a null list makes queueMessage dispatch directly.
        if (this.webView.getStartupMessage() != null) {
            for(Message m : this.webView.getStartupMessage()) {
                this.webView.dispatchMessage(m);
            }
            webView.setStartupMessage(null);
        }
    }

    public void postOnPageStarted(View view, String s, Bitmap bitmap) {
        UMULog.d(TAG, "onPageStarted : " + s);
        saveMethodCallLog("onPageStarted", "url : " + s, false);
    }

    /**
     * 记录当前方法的调用及其内容 msg，
     * isTerminal 为 true 时上报已记录的内容并清空
     */
    public void saveMethodCallLog(@NonNull String methodName, String msg, boolean isTerminal) {
        String time = LogStamp.current();
        // Example: methodName "onPageStarted" with msg "url : u" becomes "time ->
        // T,[onPageStarted] msg -> url : u", where T is LogStamp.current().
        msg = "time -> " + time + ",[" + methodName + "] msg -> " + msg;
        messageStore.add(msg);
        if(isTerminal) {
            Map<String, String> params = new HashMap<>();
            // This instance's hashCode as a decimal string, so every batch from one logic object
            // carries the same session id.
            String watcherSessionId = hashCode() + "";
            params.put("watcherSessionId", watcherSessionId);
            SentryReporter.reportEvent(logCategory, BIZ_NAME, messageStore, params, new HashMap<String, Object>(params), "info");
            // A new list replaces the reported one instead of clearing it, so this class never
            // changes the list handed to reportEvent afterwards.
            messageStore = new ArrayList<>();
        }

    }

    public boolean shouldOverrideUrlLoading(View view, String url) {
       // Empty or null URLs go straight to the client's own handling.
       if (TextUtils.isEmpty(url)) {
           return client.super_shouldOverrideUrlLoading(view, url);
       }
       try {
            url = URLDecoder.decode(url, "UTF-8");
       } catch (Exception e) {
           e.printStackTrace();
       }

       RouterManager routerManager = ServiceLocator.get(RouterManager.class);
        // App-router schemes are opened natively, with the base URL and the query parameters split
        // apart, and the WebView does not navigate.
        if (routerManager != null && routerManager.isUmuScheme(url)) {
            routerManager.openRoute(view.getContext(), UrlUtils.extractBaseUrl(url), UrlUtils.extractQueryParams(url));
            return true;
        } else {
            UMULog.d(TAG, "shouldOverrideUrlLoading:" + url);
            if (url.startsWith("yy://return/")) {
                webView.handlerReturnData(url);
                return true;
            } else if (url.startsWith("yy://")) {
                webView.flushMessageQueue();
                return true;
            } else {
                Context context = webView.getContext();
                // Falls back to the target URL itself when no http page has been recorded yet.
                String currentUrl = lastPageUrl == null ? url : lastPageUrl;
                // 处理特殊链接跳转
                boolean flag = ExternalLinksOpenUtil.handle(context, url, currentUrl, newUrl -> {
                    // When the handler supplies a replacement URL, it is recorded as a URL change
                    // and loaded in this WebView.
                    checkUrlChange(newUrl);
                    webView.loadUrl(newUrl);
                });
                if(flag) {
                    return true;
                } else {
                    // Links that ExternalLinksOpenUtil does not handle are recorded before the
                    // default handling decides whether to load them.
                    checkUrlChange(url);
                    return this.client.super_shouldOverrideUrlLoading(view, url);
                }

            }
        }
    }
}
