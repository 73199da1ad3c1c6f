/*
 * Classifies a JSON error response from the server into one of the state constants below. When the
 * shared DeviceIds.listener is set, it also triggers the matching UI reaction, such as a
 * login-intercept dialog, a flow-limit screen, an error web page or a message dialog.
 * resolvingType reads the login flag, an error code and a message, then tests them in a fixed
 * order. The first rule that matches decides both the side effect and the returned state. When the
 * listener is null, only the return value reports the outcome.
 */
package com.melsanor.support.networklib.api;

import android.text.TextUtils;
import android.util.Log;

import com.library.util.NumberUtil;
import com.melsanor.support.networklib.DeviceIds;
import com.melsanor.support.networklib.NetworkEventListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回错误处理帮助类
 *
 */
@Deprecated
public class ErrorState {
    public static final String TAG = "ErrorState";
    //无网络等其他错误
    public static final String ERROR_STATE_NETWORK = "-1";
    //cookie失效(用户被踢下线或者登录失效)
    public static final int ERROR_STATE_COOKIE = 1;
    //dialog提示错误信息
    public static final int ERROR_STATE_DIALOG = 2;

    /**
     * Returned for code 0: FAILURE when status is false, SUCCESS when status is true or missing.
     * FAILURE is also the result for any code that no rule matches.
     */
    public static final int ERROR_STATE_OTHER_FAILURE = 3;
    public static final int ERROR_STATE_OTHER_SUCCESS = 4;

    //自己处理提示
    public static final int ERROR_STATE_OTHER_TOAST = 5;

    //跳转错误页面 WebView
    public static final int ERROR_NEED_JUMP_WEBVIEW = -999;

    /**
     * 解析 错误类型
     *
     * @return 返回解析的类型 1 cookie  2 dialog  3
     */
    public static int resolvingType(String json) throws JSONException {
        // Throws JSONException when the text is not a JSON object; nothing is caught here.
        JSONObject jsonObject = new JSONObject(json);
        // An explicit login:false wins over every error code and is treated as an expired session.
        if (jsonObject.has("login")) {
            boolean loginOpt = jsonObject.optBoolean("login");
            if (!loginOpt) {
                if (DeviceIds.listener != null) {
                    Log.e(TAG, "login opt is false");
                    DeviceIds.listener.showNetInterceptDialog(20000);
                }
                return ERROR_STATE_COOKIE;
            }
        }

        // The code comes from error_code, falling back to errno when error_code is missing or
        // empty. The message tries error_message, then error, then errMsg.
        String errorCode = jsonObject.optString("error_code");
        int code = NumberUtil.parseInt(TextUtils.isEmpty(errorCode)
                ? jsonObject.optString("errno") : errorCode);
        String message = jsonObject.optString("error_message");
        if (TextUtils.isEmpty(message)) {
            message = jsonObject.optString("error");
        }
        if (TextUtils.isEmpty(message)) {
            message = jsonObject.optString("errMsg");
        }

        if (code == 0) {
            // 某些接口没有返回"error_code"，但是 status:false  需要判断
            boolean isSuccess = jsonObject.optBoolean("status", true);
            if (!isSuccess) {
                return ERROR_STATE_OTHER_FAILURE;
            } else {
                return ERROR_STATE_OTHER_SUCCESS;
            }
        } else if (code == 20000
                || "请先登录".equals(message)
                || "請先登入".equals(message)
                || "ログインしてください".equals(message)
                || "Please log in".equals(message)
        ) {
            // Code 20000, or one of the localized "please log in" messages, counts as a lost login
            // even when the code is different.
            if (DeviceIds.listener != null) {
                Log.e(TAG, "error code is 20000");
                DeviceIds.listener.showNetInterceptDialog(20000);
            }
            return ERROR_STATE_COOKIE;
        } else if (code == 20200) {
            if (DeviceIds.listener != null) {
                Log.e(TAG, "error code is 20200");
                DeviceIds.listener.showNetInterceptDialog(20200);
            }
            return ERROR_STATE_COOKIE;
        } else if (code == 90000) {
            NetworkEventListener listener = DeviceIds.listener;
            if (listener != null) {
                listener.showLimitFlowActivity();
            }
            return ERROR_STATE_OTHER_TOAST;
        } else if (code > 900000 && code < 1000000) {
            NetworkEventListener listener = DeviceIds.listener;
            if (listener != null) {
                listener.jumpErrorWebView(code);
            }
            return ERROR_NEED_JUMP_WEBVIEW;
        } else if (code == 10604) {
            NetworkEventListener listener = DeviceIds.listener;
            if (listener != null) {
                listener.otherDialog(code, message);
            }
            return ERROR_STATE_DIALOG;
        } else if (code == 10701) {
            NetworkEventListener listener = DeviceIds.listener;
            if (listener != null) {
                listener.cooperatePermissionRefuse(message);
            }
            return ERROR_STATE_DIALOG;
        } else if (code == 10900) {
            return ERROR_STATE_OTHER_TOAST;
        } else if (code == 20007 || code == 60009 || code == 22223 || code == 22224) {
            NetworkEventListener listener = DeviceIds.listener;
            if (listener != null) {
                listener.otherDialog(code, message);
            }
            return ERROR_STATE_DIALOG;
        } else {
            // 10810 and 10811 return TOAST with no listener call. 10807 and 10808 are not listed,
            // so they end at FAILURE like any unknown code.
            switch (code) {
                case 10810:
                case 10811:
                    return ERROR_STATE_OTHER_TOAST;
                case 10800:
                case 10801:
                case 10802:
                case 10803:
                case 10804:
                case 10805:
                case 10806:
                case 10809:
                case 10812:
                case 10813:
                    NetworkEventListener listener = DeviceIds.listener;
                    if (listener != null) {
                        listener.otherDialog(code, message);
                    }
                    return ERROR_STATE_DIALOG;
                default:
                    break;
            }
        }

        return ERROR_STATE_OTHER_FAILURE;
    }


}
