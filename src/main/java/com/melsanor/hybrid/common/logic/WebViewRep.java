/*
 * Abstracts the WebView that the bridge logic drives: page and script loading, the startup-message
 * list, message dispatch and queue flushing, cookies, hit testing and the underlying View, with
 * loadUrl overloads for plain, callback and header-carrying loads.
 */
package com.melsanor.hybrid.common.logic;

import android.content.Context;
import android.view.View;

import com.melsanor.hybrid.common.CallBackFunction;
import com.melsanor.hybrid.common.Message;

import java.util.List;
import java.util.Map;

public interface WebViewRep {

    void handlerReturnData(String url);

    void loadUrl(String javascriptCommand, CallBackFunction callBackFunction);

    List<Message> getStartupMessage();

    void setStartupMessage(List<Message> messages);

    CookieManagerRep getCookieManager();

    Context getContext();

    boolean enableLanguageTest();

    void flushMessageQueue();

    void loadUrl(String loadLocalJs);

    void dispatchMessage(Message message);

    HitTestResult getHitTestResultRep();

    String getUrl();

    View getRealView();

    void loadUrl(String url, Map<String, String> initHeaderMap);

    interface HitTestResult {
        /**
         * Hit-test type codes that BridgeWebViewLogic.onLongPress checks to detect a long-press on
         * an image.
         */
        int IMAGE_TYPE = 5;
        int SRC_IMAGE_ANCHOR_TYPE = 8;

        int getType();

        String getExtra();
    }

}
