/*
 * Exception carrying a server error: the code both as given and as a parsed int, the message, the
 * raw JSON and a separate errorState. Each predicate compares errorNo or errorState with one fixed
 * value, so callers can branch on the kind of failure without parsing rawJson again.
 */
package com.melsanor.business.network.exception;

import com.library.util.NumberUtil;
import com.melsanor.support.retrofit.error.ApiException;

import org.json.JSONException;

/**
 * description : 响应异常
 */

public class ResponseException extends ApiException {
    public final String errorCode;
    public final int errorNo;
    public final String errorMessage;
    public final String rawJson;
    //错误权重状态
    public final int errorState;

    /**
     * The throws clause means any code constructing this exception must handle or declare
     * JSONException.
     */
    public ResponseException(String errorCode, String errorMessage, String rawJson, int errorState) throws JSONException {
        super(rawJson);
        this.errorCode = errorCode;
        this.errorNo = NumberUtil.parseInt(errorCode);
        this.errorMessage = errorMessage;
        this.rawJson = rawJson;
        this.errorState = errorState;
    }

    //是否登录过期
    public boolean isLoginOutDate() {
        return errorNo == 20000;
    }

    //是否流量超速
    public boolean isStreamLimit() {
        return errorNo == 90000;
    }

    //是否ip限制
    public boolean isIPLimit() {
        return errorNo == 20200;
    }

    //是否异常拦截
    public boolean isErrorIntercept() {
        return errorState == -999;
    }

    //是否权重异常弹窗提示
    public boolean isDialogTip() {
        return errorState == -888;
    }

    //是否权重异常其他
    public boolean isErrorStateOtherFailure() {
        return errorState == 3;
    }

    public boolean isCooperatePermissionRefuse() {
        return errorNo == 10701;
    }

}
