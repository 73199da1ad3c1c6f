/*
 * Turns raw HTTP responses into the app's JSON envelope protocol. A 2xx body is parsed, its token
 * is handed to SessionManager, and success is decided by the status flag or, without one, by
 * error_code 0. A successful envelope's decoded data field goes to sendSuccess and then
 * sendHeaders. A failed envelope is routed by ErrorState's error type to one of four outcomes.
 * Non-2xx responses and transport failures end in sendFailure. failedClearToken decides whether
 * the session token is wiped on failure.
 */
package app.net;

import android.text.TextUtils;
import android.util.Log;

import app.bridge.StringResourceProvider;
import app.session.SessionManager;

import com.library.util.NumberUtil;
import com.melsanor.business.network.helper.ErrorFieldParser;
import com.melsanor.support.networklib.ErrorStringIds;
import com.melsanor.support.networklib.ResponseDataHelper;
import com.melsanor.support.networklib.api.ErrorState;
import com.melsanor.support.networklib.error.NetworkConnectionException;

import locator.ServiceLocator;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public abstract class JsonResponseCallback extends BaseNetworkCallback<ResponseBody> {


    private final static String HTTP = "http";
    /**
     * Marked volatile so that a value set through failedClearToken is seen by the thread running
     * the response callback. It defaults to false.
     */
    private volatile boolean failedClearToken;

    public JsonResponseCallback() {
        this.failedClearToken = false;
    }

    /**
     * Returns this so the flag can be chained where the callback is created.
     */
    public JsonResponseCallback failedClearToken(boolean failedClearToken) {
        this.failedClearToken = failedClearToken;
        return this;
    }

    /**
     * 登录失效是否清空sessionToken
     *
     * @return true 清空，默认值：false 不清空
     */
    public boolean isFailedClearToken() {
        return this.failedClearToken;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A connectivity exception reports code -1, and any other failure reports a null code. The
        // parent then toasts, calls onEnd and logs.
        if (t != null && t instanceof NetworkConnectionException) {
            sendFailure(false, "-1", null, "");
        } else {
            sendFailure(false, null, null, "");
        }
        super.onFailure(call, t);
    }

    @Override
    public void response(Response<ResponseBody> response) {
        int code = response.code();
        if (code >= 200 && code < 300) {
            String result = null;
            try {
                if (response.body() != null) {
                    result = response.body().string();
                }
            } catch (IOException e) {
                // A read failure leaves result null, which the empty-body check below treats as a
                // success.
                e.printStackTrace();
            }
            // An empty or unread body counts as success with code "200" and the raw (null or
            // empty) result.
            if (TextUtils.isEmpty(result)) {
                sendSuccess(true, String.valueOf(200), result);
                return;
            }
            try {
                JSONObject json = new JSONObject(result);
                // optString gives an empty string when token is missing. Either way, the value
                // goes to SessionManager together with the request host.
                String sessionToken = json.optString("token");
                SessionManager.updateCookieIfHostMatches(sessionToken, response.raw().request().url().host());
                // A status field wins when present. Otherwise error_code decides, and a missing
                // error_code reads as 0, so {"data":"x"} counts as success.
                boolean isSuccess = json.has("status") ? json.optBoolean("status") : json.optInt("error_code") == 0;
                if (isSuccess) {
                    String resultJson = json.optString("data");
                    resultJson = ResponseDataHelper.decode(resultJson);
                    // 清除掉失效token
                    if (failedClearToken && !TextUtils.isEmpty(resultJson)) {
                        try {
                            JSONObject errorJson = new JSONObject(resultJson);
                            // A code that is not an Integer, or data that is not a JSON object,
                            // throws; the empty catch swallows it and success is still sent. Codes
                            // 101 to 103 clear the token.
                            Integer errorCode = (Integer) errorJson.opt("code");
                            if (errorCode != null && errorCode >= 101 && errorCode <= 103) {
                                setTokenValue("");
                                Log.e("HttpResponseDCB", "setTokenValue(null)");
                            }
                        } catch (Exception e) {
                        }
                    }
                    sendSuccess(true, String.valueOf(code), resultJson);
                    // Headers reach subclasses only for successful envelopes, and only after
                    // sendSuccess.
                    sendHeaders(response.headers());
                } else {
                    // 请求失败时按需清空token
                    if (failedClearToken) {
                        // With the flag set, any failed envelope clears the token, whatever its
                        // error type.
                        setTokenValue("");
                    }
                    // The message falls back from errMsg to error to error_message. For example,
                    // {"error":"bad"} yields "bad".
                    String errorMessage = json.optString("errMsg");
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = json.optString("error");
                    }
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = json.optString("error_message");
                    }
                    // The type is computed from the raw text. Type 4 reports through sendSuccess
                    // with state false, and 3 toasts and then fails. Type 2 passes only the code
                    // to onErrorState, and 5 fails without a toast. Any other type notifies
                    // nothing.
                    int errorType = ErrorState.resolvingType(result);
                    String errorCode = ErrorFieldParser.getErrorCode(json);
                    // 处理错误状态 error_type
                    if (errorType == 4) {
                        sendSuccess(false, errorCode, errorMessage);
                    } else if (errorType == 3) {
                        // NumberUtil turns the string error code into the int the toast takes.
                        int c = NumberUtil.parseInt(errorCode);
                        onToast(c, errorMessage);
                        sendFailure(false, errorCode, errorMessage, result);
                    } else if (errorType == 2) {
                        onErrorState(errorCode);
                    } else if (errorType == 5) {
                        sendFailure(false, errorCode, errorMessage, result);
                    }
                }
            } catch (JSONException e) {
                // A body that is not a JSON object is still delivered as a success with the raw
                // text.
                sendSuccess(true, String.valueOf(code), result);
            }
        } else {
            String errorBody = null;
            try {
                // For a non-2xx status, the error body text goes to sendFailure as data, while the
                // toast shows the generic network error string.
                errorBody = response.errorBody().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            sendFailure(false, String.valueOf(code), errorBody, "");
            String errMsg = ServiceLocator.getService(StringResourceProvider.class).resolveString(ErrorStringIds.networkErrorStringRes);
            onToast(0, errMsg);
        }
    }

    /**
     * Hook for subclasses that need response headers. It is called only after a successful
     * envelope.
     */
    public void sendHeaders(Headers headers) {
        //do nothing
    }

    /**
     * 请求结果处理
     */
    public abstract void sendSuccess(boolean state, String code, String data);

    /**
     * 请求失败的通知
     */
    public abstract void sendFailure(boolean state, String code, String data, String errMsg);

    /**
     * 替换token
     */
    public void setTokenValue(String token) {
        // Passing an empty string is how the failure paths above clear the session token.
        SessionManager.updateCookieName(token);
    }
}
