/*
 * Only the two lifecycle hooks get empty bodies; the class stays abstract, so subclasses still
 * supply whatever UiCallback leaves unimplemented.
 */
package com.melsanor.support.networklib;

/**
 * Retrofit 回调的基类：UiCallback 的错误处理与提示，onStart / onEnd 默认不做事，按需覆盖
 */
public abstract class RequestCallback<T> extends UiCallback<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onEnd() {
    }
}
