/*
 * Generic single-method callback delivering one value of type T.
 */
package com.melsanor.hybrid.common;

/**
 * 结果回调
 */
public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
