/*
 * Provides a WebView that forwards JavaScript bridge messaging, handler registration, gesture
 * callbacks and load preparation to a BridgeWebViewLogic. Every constructor calls init, which
 * creates the logic, configures the settings and installs the client from
 * generateBridgeWebViewClient. All load paths pass through loadUrl(url, headers). There,
 * preLoadUrl runs first and the headers are completed by initHeaderMap before the platform load.
 * Touch and over-scroll events reach the logic before the default handling. Cookies and hit tests
 * are exposed through the Rep interfaces so the logic works without platform types.
 */
package com.melsanor.hybrid.system.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.melsanor.hybrid.common.BridgeHandler;
import com.melsanor.hybrid.common.BridgeUtil;
import com.melsanor.hybrid.common.CallBackFunction;
import com.melsanor.hybrid.common.Message;
import com.melsanor.hybrid.common.OnImageLongClickListener;
import com.melsanor.hybrid.common.logic.BridgeWebViewLogic;
import com.melsanor.hybrid.common.logic.CookieManagerRep;
import com.melsanor.hybrid.common.logic.WebViewRep;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import webbridge.TouchGestureListener;

public class BridgeWebView extends WebView implements GestureDetector.OnGestureListener,
        TouchGestureListener,
        WebViewRep {

    /**
     * Assigned in init, which every constructor calls, so all delegating methods see a value once
     * construction has finished.
     */
    private BridgeWebViewLogic logic;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void callHandler(String handlerName, Object data, CallBackFunction callBack) {
        // The name selects a handler on the page side, and the callBack receives its response
        // through the logic.
        logic.callHandler(handlerName, data, callBack);
    }

    @Override
    public void dispatchMessage(@NonNull Message m) {
        logic.dispatchMessage(m);
    }

    /**
     * 开启语言相关的调试功能
     */
    @Override
    public boolean enableLanguageTest() {
        return logic.enableLanguageTest();
    }

    @Override
    public void flushMessageQueue() {
        logic.flushMessageQueue();
    }

    /**
     * Override point for installing another client. It is called from init while the view is still
     * being constructed.
     */
    protected BridgeWebViewClient generateBridgeWebViewClient() {
        return new BridgeWebViewClient(this);
    }

    @Override
    public CookieManagerRep getCookieManager() {
        // CookieManager is process-wide, so each call returns a new adapter over the same shared
        // store.
        CookieManager manager = CookieManager.getInstance();
        return new CookieManagerRep() {

            @Override
            public void flush() {
                manager.flush();
            }

            @Override
            public void removeSessionCookies() {
                // No callback is given, so the caller gets no notice when the removal finishes.
                manager.removeSessionCookies(null);
            }

            @Override
            public void setAcceptCookie(boolean accept) {
                manager.setAcceptCookie(accept);
            }

            @Override
            public void setCookie(String url, String value) {
                manager.setCookie(url, value);
            }
        };
    }

    /**
     * 获取 点击的相关的tag类型
     */
    @Override
    public WebViewRep.HitTestResult getHitTestResultRep() {

        // The hit test is read once here, and the returned adapter keeps reporting that snapshot
        // rather than later results.
        final WebView.HitTestResult result = getHitTestResult();
        return new WebViewRep.HitTestResult() {


            @Override
            public String getExtra() {
                return result.getExtra();
            }

            @Override
            public int getType() {
                return result.getType();
            }
        };
    }

    @Override
    public View getRealView() {
        // Gives the logic the platform View behind the WebViewRep interface.
        return this;
    }

    @Override
    public List<Message> getStartupMessage() {
        return logic.getStartupMessage();
    }

    @Override
    public void handlerReturnData(String url) {
        logic.handlerReturnData(url);
    }

    /**
     * 初始化head
     *
     * @see BridgeWebView#loadUrl(String, Map)
     */
    @NonNull
    protected Map<String, String> initHeaderMap(Map<String, String> headers) {
        return logic.initHeaderMap(headers);
    }

    private void init() {
        // The logic is created before anything else, so the other delegating methods can rely on
        // it.
        logic = new BridgeWebViewLogic(this);

        // Scrollbars are hidden, scripts and DOM storage are enabled, content and file access are
        // allowed, and text zoom is fixed at 100 percent.
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setTextZoom(100);

        // Installs the bridge client last, after the settings above are in place.
        setWebViewClient(generateBridgeWebViewClient());
    }

    @Override
    public void loadUrl(String url) {
        // A fresh mutable map is passed so that plain loads also go through preLoadUrl and
        // initHeaderMap.
        loadUrl(url, new HashMap<String, String>());
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return logic.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return logic.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        logic.onLongPress(e);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // The logic sees each over-scroll before the platform handles it.
        logic.preOnOverScrolled(scrollX, scrollY, clampedX, clampedY);
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return logic.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public void onShowPress(MotionEvent e) {
        logic.onShowPress(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return logic.onSingleTapUp(e);
    }

    /**
     * 先交给 logic 预处理，再走默认的触摸处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        logic.preOnTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * 注册可以被 JS call的 handler
     */
    @Override
    public void registerHandler(String handlerName, BridgeHandler handler) {
        logic.registerHandler(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        logic.setDefaultHandler(handler);
    }

    public void setOnImageLongClickListener(OnImageLongClickListener listener) {
        logic.setOnImageLongClickListener(listener);
    }

    @Override
    public void setStartupMessage(List<Message> startupMessage) {
        logic.setStartupMessage(startupMessage);
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {

        // The logic sees the URL and the caller's headers before they are completed.
        logic.preLoadUrl(url, headers);

        // The completed header map, not the caller's original one, goes to the platform load.
        super.loadUrl(url, initHeaderMap(headers));
    }

    @Override
    public void loadUrl(String url, CallBackFunction returnCallback) {
        // The load goes through the header-aware path first. The callback is then stored under the
        // function name that BridgeUtil.parseFunctionName takes from the same URL.
        loadUrl(url);
        String functionName = BridgeUtil.parseFunctionName(url);
        logic.addResponseCallback(functionName, returnCallback);

    }
}
