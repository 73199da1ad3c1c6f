package com.melsanor.account.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.melsanor.flutter.channel.model.RequestData;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.List;

import app.contract.AnalyticsProvider;
import app.login.LoginFlow;
import app.router3.BridgeConfig;
import app.session.SessionManager;
import channel.FlutterResponse;

/**
 * Multi-factor sign-in. The server answers a sign-in (or password reset) that needs a second
 * factor with one of the {@link AuthenticationType} codes and a session_code; the second factor
 * is checked on the MFA Flutter page (email / SMS code) or on the authenticator web page. Their
 * results come back here.
 * <p>
 * The codes and the Flutter method name are this app's own; the server must answer with them.
 */
public class MFAManager implements AnalyticsProvider {
    /** Flutter method of the MFA page: args "result" = the sign-in answer after the check. */
    public static final String METHOD_MFA_LOGIN_RESULT = "mfaLoginResult";

    public enum AuthenticationType {
        AUTHENTICATOR(10301),
        EMAIL(10302),
        SMS(10303);

        public final int code;

        AuthenticationType(int code) {
            this.code = code;
        }

        /** The type of an answer code, or null when the code asks for no second factor. */
        public static AuthenticationType valueOf(int code) {
            for (AuthenticationType type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
            return null;
        }
    }

    /** Result of the authenticator web page (JS module 2020), posted on the EventBus. */
    public static class MfaResult {
        public final int code;
        public final String enterpriseLogo;
        public final String token;
        public final String bizToken;

        public MfaResult(int code, String enterpriseLogo, String token, String bizToken) {
            this.code = code;
            this.enterpriseLogo = enterpriseLogo;
            this.token = token;
            this.bizToken = bizToken;
        }
    }

    public static boolean isMfaType(int code) {
        return AuthenticationType.valueOf(code) != null;
    }

    public static String parseSessionCode(JSONObject data) {
        return data == null ? "" : data.optString("session_code");
    }

    /**
     * The authenticator web page finished: a returned token is the new session (kept like the
     * "token" of any answer); the result is then posted for the screen that waits for it.
     */
    public static void handleResult(int code, String enterpriseLogo, String token, String bizToken) {
        if (!TextUtils.isEmpty(token)) {
            SessionManager.updateCookieName(token);
        }
        EventBus.getDefault().post(new MfaResult(code, enterpriseLogo, token, bizToken));
    }

    /** The MFA Flutter page's channel: a finished check hands over the sign-in answer. */
    @Override
    public BridgeConfig getAnalyticsSettings() {
        return new BridgeConfig() {
            @Override
            public List<String> getSupportedMethods() {
                List<String> methods = super.getSupportedMethods();
                methods.add(METHOD_MFA_LOGIN_RESULT);
                return methods;
            }

            @Override
            public boolean handle(RequestData request, FlutterResponse response) {
                if (!METHOD_MFA_LOGIN_RESULT.equals(request.method)) {
                    return super.handle(request, response);
                }
                Object result = request.args == null ? null : request.args.get("result");
                Context context = getContext();
                if (result == null || !(context instanceof Activity)) {
                    response.failure();
                    return true;
                }
                LoginFlow.INSTANCE.processLoginResult((Activity) context, String.valueOf(result));
                response.success();
                return true;
            }
        };
    }
}
