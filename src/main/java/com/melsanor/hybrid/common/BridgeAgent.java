/*
 * Wires JS-bridge handlers onto a TouchGestureListener and sends messages to the web side.
 * registered loads the allowed method names from a raw JSON resource and answers "callAppMethod"
 * queries with a JSON code of 1 or 0. mFailedToN and mToN unpack incoming JSON into an int type
 * plus payload and pass both to a BridgeCallback, and nToM calls a named web handler, logging and
 * forwarding its reply. Each registering or sending method does nothing when the listener is null.
 */
package com.melsanor.hybrid.common;

import android.content.Context;
import android.text.TextUtils;

import logging.Logger;

import com.library.util.JsonUtil;
import com.library.util.NumberUtil;
import com.library.util.RawUtils;
import com.melsanor.business.network.helper.ErrorFieldParser;
import com.melsanor.hybrid.R;

import java.util.ArrayList;
import java.util.List;

import webbridge.TouchGestureListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgeAgent {

    /**
     * 检查是不是 JS 方法
     *
     * @param jsMethodList JS方法列表
     */
    public static String checkJSMethodStr(List<String> jsMethodList, String extras) {
        // code stays 0 unless every check passes, and data is always null, so the reply only
        // carries the code. Example: list [a, b] with extras "b" gives code 1, while extras "c" or
        // an empty string gives 0.
        int code = 0;
        String data = null;

        if (jsMethodList != null
                && jsMethodList.size() > 0
                && !TextUtils.isEmpty(extras)
                && jsMethodList.contains(extras)) {
            code = 1;
        }

        return JsonUtil.object2Json(new JsRespondObj(code, data));
    }

    /**
     * Returns null rather than an empty list when the resource is empty, unparsable, or lacks a
     * non-empty "method" array; checkJSMethodStr treats a null list as "no match".
     */
    public static List<String> getJSMethodList(Context context) {
        String json = RawUtils.getRawFileString(context, R.raw.js_method);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray methodArr = new JSONObject(json).optJSONArray("method");
                if (methodArr != null && methodArr.length() > 0) {
                    List<String> methodList = new ArrayList<>();
                    int length = methodArr.length();
                    for (int i = 0; i < length; i++) {
                        methodList.add(methodArr.getString(i));
                    }
                    return methodList;
                }
            } catch (JSONException e) {
                // A JSONException discards any names already collected, and the method falls
                // through to return null.
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void registered(Context context, TouchGestureListener touchGestureListener) {
        if (touchGestureListener == null) {
            return;
        }

        // The list is read once at registration and captured by the handler, so every later call
        // checks against the same list.
        final List<String> jsMethodList = getJSMethodList(context);

        touchGestureListener.registerHandler("callAppMethod", (data, function) -> {
            if (data == null) {
                return;
            }
            // A non-null value is compared by its toString text, so a numeric method is matched as
            // a string. A missing method sends no reply at all.
            Object method = data.opt("method");
            if (method != null) {
                function.onCallBack(checkJSMethodStr(jsMethodList, method.toString()));
            }
        });
    }

    public static void mFailedToN(TouchGestureListener touchGestureListener, BridgeCallback callback) {
        if (touchGestureListener == null) {
            return;
        }

        touchGestureListener.registerHandler(BridgeConstant.WEB_FAILED_TO_NATIVE, (data, function) -> {
            // With no callback, the web call never gets a reply.
            if (callback == null) {
                return;
            }

            // A missing payload and a missing error code are handled the same way: type 20000 with
            // null data.
            if (data == null) {
                callback.handler(20000, null, function);
                return;
            }

            String errorCode = ErrorFieldParser.getErrorCode(data);
            if (TextUtils.isEmpty(errorCode)) {
                callback.handler(20000, null, function);
                return;
            }

            // The parsed code is passed along with the full original payload, not just its data
            // part.
            callback.handler(NumberUtil.parseInt(errorCode), data, function);
        });
    }

    public static void mToN(TouchGestureListener touchGestureListener, BridgeCallback callback) {
        if (touchGestureListener == null) {
            return;
        }

        touchGestureListener.registerHandler(BridgeConstant.WEB_TO_NATIVE, (object, function) -> {
            if (object == null) {
                return;
            }
            // optInt yields 0 when type is absent or not numeric, and optJSONObject yields null
            // when data is not an object, so the callback may receive type 0 and null data.
            int type = object.optInt("type");
            JSONObject data = object.optJSONObject("data");
            if (callback != null) {
                callback.handler(type, data, function);
            }
        });
    }

    public static void nToM(TouchGestureListener touchGestureListener, String eventName, Object data, CallBackFunction callBackFunction) {
        if (touchGestureListener != null) {
            // The reply is logged only when it is non-empty, but it is forwarded to
            // callBackFunction even when empty.
            touchGestureListener.callHandler(eventName, data, s -> {
                if (!TextUtils.isEmpty(s)) {
                    Logger.info(s);
                }

                if (callBackFunction != null) {
                    callBackFunction.onCallBack(s);
                }
            });
        }
    }

    /**
     * Receives the numeric type, a JSON payload that may be null, and the function used to reply
     * to the web side.
     */
    public interface BridgeCallback {
        void handler(int type, JSONObject initObj, CallBackFunction function);
    }
}
