/*
 * Single-method callback that carries a string reply across the bridge.
 */
package com.melsanor.hybrid.common;

public interface CallBackFunction {

    void onCallBack(String data);
}
