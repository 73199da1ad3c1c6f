package com.melsanor.support.networklib.api;

import com.library.util.ToastUtil;

/**
 * ApiAgent 的回调，全部在主线程调用：start，然后 success 或 failure，最后 end
 */
public abstract class ApiCallback {

    protected void start() {
    }

    /**
     * @param code    返回码
     * @param message 返回的提示信息
     * @param apiObj  本次请求，请求体已通过 setResult 收到 data
     */
    public abstract void success(String code, String message, ApiObj apiObj);

    /**
     * @param code    错误码，网络错误为 "-1"
     * @param message 错误信息
     * @param result  服务器返回的原文
     */
    public abstract void failure(String code, String message, String result);

    public void end() {
    }

    /**
     * 失败时的提示，子类可按错误码拦截
     */
    protected void onToast(int code, String message) {
        ToastUtil.showText(message);
    }
}
