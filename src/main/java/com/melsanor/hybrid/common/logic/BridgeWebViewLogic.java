/*
 * Implements the native side of a JavaScript bridge over a WebViewRep. Outgoing calls become
 * Messages whose callback IDs are kept in responseCallbacks. These messages are buffered in
 * startupMessage while that list exists and are otherwise injected at once as a javascript: URL.
 * Incoming traffic is pulled by flushMessageQueue, which resolves pending callbacks for responses
 * and routes requests to named or default handlers, replying through dispatchMessage. The class
 * also serves as gesture listener for image long-presses and keeps horizontal-scroll parents from
 * taking touches until the page reaches its horizontal edge.
 */
package com.melsanor.hybrid.common.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.viewpager.widget.ViewPager;

import com.melsanor.hybrid.common.BridgeHandler;
import com.melsanor.hybrid.common.BridgeUtil;
import com.melsanor.hybrid.common.CallBackFunction;
import com.melsanor.hybrid.common.DefaultHandler;
import com.melsanor.hybrid.common.Message;
import com.melsanor.hybrid.common.OnImageLongClickListener;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.DeviceIds;

import webbridge.TouchGestureListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView 桥接核心逻辑
 * 处理 JavaScript 与 Native 之间的消息通信，提供消息队列管理、回调处理、
 * Cookie 同步以及图片/链接长按等功能增强。
 */
public class BridgeWebViewLogic implements GestureDetector.OnGestureListener, TouchGestureListener {

    private static final String TAG = "BridgeWebViewLogic";

    // 核心通信映射表
    final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    /**
     * Handlers keyed by the handler name that JavaScript sends with a message.
     */
    final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    /**
     * Receives JavaScript messages that carry no handler name.
     */
    BridgeHandler defaultHandler = new DefaultHandler();
    /**
     * Outgoing messages are buffered here while the list is non-null; setting it to null switches
     * queueMessage to immediate dispatch.
     */
    private List<Message> startupMessage = new ArrayList<>();

    private OnImageLongClickListener onImageLongClickListener;
    private GestureDetectorCompat gestureDetector;

    /**
     * Incremented before use, so the first callback ID contains 1.
     */
    private long uniqueId = 0;
    private final WebViewRep view;

    public BridgeWebViewLogic(WebViewRep view) {
        this.view = view;
    }

    /**
     * Registers a callback under a caller-chosen ID; a duplicate ID replaces the earlier callback,
     * which then never runs.
     */
    public void addResponseCallback(String callbackId, CallBackFunction callBackFunction) {
        this.responseCallbacks.put(callbackId, callBackFunction);
    }

    @Override
    public void callHandler(String functionName, Object data, CallBackFunction callBack) {
        // A null callBack sends the message without a callback ID, so no response is tracked.
        this.executeSend(functionName, data, callBack);
    }

    public void dispatchMessage(@NonNull Message message) {
        String messageJson = message.toJson();
        // 格式化 JSON 以符合 JavaScript 字符串转义要求
        UMULog.d(TAG, "dispatchMessage messageJson : " + messageJson);
        // A backslash followed by any character except u, t, r or n gains two more backslashes, so
        // the JSON text \" becomes \\\", which the single-quoted JavaScript literal reads back as
        // \"; escapes such as \n pass through unchanged.
        String formattedJson = messageJson.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
        // Every double quote not preceded by a backslash gets one, e.g. "a": becomes \"a\":, so
        // the quotes survive inside the JavaScript string.
        formattedJson = formattedJson.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
        String javascriptCommand = String.format("javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');", formattedJson);
        UMULog.d(TAG, "dispatchMessage javascriptCommand : " + javascriptCommand);
        // The command is loaded only on the main thread; a call from any other thread loads
        // nothing.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            this.view.loadUrl(javascriptCommand);
        }
    }

    /**
     * 从 SharedPreferences 中获取用来代表是否启用语言测试模式的布尔值。
     */
    public boolean enableLanguageTest() {
        Context context = this.view.getContext();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean("pref_enable_language_test", false);
    }

    public void flushMessageQueue() {
        // Only on the main thread does this fetch anything; other threads return without effect.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // The result of the page's _fetchQueue arrives as data in this callback; data that
            // fails to parse is dropped after its stack trace is printed.
            this.view.loadUrl("javascript:WebViewJavascriptBridge._fetchQueue();", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    List<Message> messages;
                    try {
                        messages = Message.toArrayList(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (messages != null && messages.size() != 0) {
                        for (int i = 0; i < messages.size(); i++) {
                            Message message = messages.get(i);
                            String responseId = message.getResponseId();
                            // A message with a responseId answers an earlier native call: its
                            // callback runs once and is then removed, and an unknown id is
                            // ignored.
                            if (!TextUtils.isEmpty(responseId)) {
                                // 处理 JS 对 Native 调用的回调返回值
                                CallBackFunction function = responseCallbacks.get(responseId);
                                if (function != null) {
                                    function.onCallBack(message.getResponseData());
                                    responseCallbacks.remove(responseId);
                                }
                            } else {
                                String callbackId = message.getCallbackId();
                                CallBackFunction responseFunction;
                                // A callbackId means the JavaScript side wants an answer, so the
                                // handler's response is sent back as a new message whose
                                // responseId is that callbackId; without one, responses are
                                // discarded.
                                if (!TextUtils.isEmpty(callbackId)) {
                                    responseFunction = (responseData) -> {
                                        Message msg = new Message();
                                        msg.setResponseId(callbackId);
                                        msg.setResponseData(responseData);
                                        dispatchMessage(msg);
                                    };
                                } else {
                                    responseFunction = (data1) -> {
                                    };
                                }

                                BridgeHandler handler;
                                // Named messages use the registered handler; an unregistered name
                                // gives null, and the message is skipped without any reply.
                                if (!TextUtils.isEmpty(message.getHandlerName())) {
                                    // 查找注册的 Handler
                                    handler = messageHandlers.get(message.getHandlerName());
                                } else {
                                    handler = defaultHandler;
                                }

                                if (handler != null) {
                                    // 执行 Native 本地 Handler
                                    Object payload = message.getData();
                                    // Only JSONObject payloads reach the handler; any other
                                    // payload type is passed as null.
                                    if (payload instanceof JSONObject) {
                                        handler.handler((JSONObject) payload, responseFunction);
                                    } else {
                                        handler.handler(null, responseFunction);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    public List<Message> getStartupMessage() {
        return this.startupMessage;
    }

    public void handlerReturnData(String url) {
        // Return URLs carry a function name that keys responseCallbacks; a matching callback gets
        // the URL's data and is removed, so a second return for the same name does nothing.
        String functionName = BridgeUtil.getFunctionFromReturnUrl(url);
        CallBackFunction f = this.responseCallbacks.get(functionName);
        String data = BridgeUtil.getDataFromReturnUrl(url);
        if (f != null) {
            f.onCallBack(data);
            this.responseCallbacks.remove(functionName);
        }
    }

    /**
     * 构造请求 Header
     */
    public @NonNull Map<String, String> initHeaderMap(Map<String, String> headers) {
        // The caller's map is filled in place and returned, and a new map is made only for null.
        // Device headers overwrite caller entries with the same key, e.g. caller {A:1} plus device
        // {A:2,B:3} gives {A:2,B:3}.
        Map<String, String> map = headers != null ? headers : new HashMap<>();
        Map<String, String> headerMap = DeviceIds.getHeadersWithoutUserAgent();
        map.putAll(headerMap);
        return map;
    }

    /**
     * These gesture callbacks do nothing and return false; preOnTouchEvent ignores the detector's
     * result anyway.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        try {
            WebViewRep.HitTestResult hitTestResultRep = this.view.getHitTestResultRep();
            if (hitTestResultRep != null) {
                int hitType = hitTestResultRep.getType();
                // 处理图片类型的长按点击
                if ((hitType == 5 || hitType == 8) && this.onImageLongClickListener != null) {
                    this.onImageLongClickListener.onImageLongClick(hitTestResultRep.getExtra());
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * 加载 url 前的预处理，当前无操作
     */
    public void preLoadUrl(String url, Map<String, String> headers) {
    }

    public void preOnOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        UMULog.v("onOverScrolled scrollX=" + scrollX + ";scrollY=" + scrollY + ";clampedX=" + clampedX + ";clampedY=" + clampedY);
        // When horizontal scrolling hits the page edge, the container found by
        // findViewParentIfNeeds may intercept again, so a pager can take over the swipe.
        if (clampedX) {
            ViewParent parent = this.findViewParentIfNeeds(this.view.getRealView());
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    public void preOnTouchEvent(MotionEvent event) {
        // The detector exists only after a non-null image long-press listener has been set.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        // 确保 WebView 滑动事件不会被父布局拦截
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Each new touch forbids that container from intercepting, which undoes any
                // earlier permission granted by preOnOverScrolled.
                ViewParent parent = this.findViewParentIfNeeds(this.view.getRealView());
                // case if its a listview or scrollView something like that
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            }
        }
    }

    @Override
    public void registerHandler(String handlerName, BridgeHandler handler) {
        // Null handlers are ignored, and a repeated name replaces the earlier handler.
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        // A null handler here leaves messages without a handler name unhandled.
        this.defaultHandler = handler;
    }

    public void setOnImageLongClickListener(OnImageLongClickListener onImageLongClickListener) {
        this.onImageLongClickListener = onImageLongClickListener;
        // The detector is created once and kept even if the listener is later cleared; onLongPress
        // then finds no listener and does nothing.
        if (onImageLongClickListener != null && this.gestureDetector == null) {
            this.gestureDetector = new GestureDetectorCompat(view.getContext(), this);
        }
    }

    public void setStartupMessage(List<Message> messages) {
        this.startupMessage = messages;
    }

    private void executeSend(String handlerName, Object data, CallBackFunction responseCallback) {
        Message message = new Message();
        message.setData(data);
        if (responseCallback != null) {
            // IDs combine the counter with the thread's CPU time in milliseconds, e.g. a counter
            // at 0 and a thread time of 42 give JAVA_CB_1_42.
            String callbackStr = String.format("JAVA_CB_%s", ++this.uniqueId + "_" + SystemClock.currentThreadTimeMillis());
            this.responseCallbacks.put(callbackStr, responseCallback);
            message.setCallbackId(callbackStr);
        }

        if (!TextUtils.isEmpty(handlerName)) {
            message.setHandlerName(handlerName);
        }

        this.queueMessage(message);
    }

    /**
     * 向上递归查找父控件，用于解决滑动手势拦截问题
     */
    private ViewParent findViewParentIfNeeds(View view) {
        // Walks upward and returns the first ViewPager or HorizontalScrollView, or the first
        // parent that is not a View; it returns null only when a view has no parent.
        ViewParent p = view.getParent();
        if (p == null) {
            return null;
        } else {
            return !(p instanceof ViewPager) && !(p instanceof HorizontalScrollView) && p instanceof View ? this.findViewParentIfNeeds((View) p) : p;
        }
    }

    private void queueMessage(Message message) {
        // While the startup list exists, the message waits there until the list is dispatched and
        // cleared.
        if (this.startupMessage != null) {
            this.startupMessage.add(message);
        } else {
            this.dispatchMessage(message);
        }
    }

    /**
     * 同步 Cookie 信息，确保 Web 层与 Native 层状态一致
     */
    private void synCookies(String url) {
        try {
            CookieManagerRep cookieManager = this.view.getCookieManager();
            // Session cookies are removed and flushed first, then cookies are enabled and the
            // single _SYSTEM=EN cookie is set for url and flushed; any exception stops the
            // sequence and is only printed.
            cookieManager.removeSessionCookies();
            cookieManager.flush();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, "_SYSTEM=EN");
            cookieManager.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
