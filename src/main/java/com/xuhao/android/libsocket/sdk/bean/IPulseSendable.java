package com.xuhao.android.libsocket.sdk.bean;

/**
 * Func:标记发送内容为心跳
 */
public interface IPulseSendable extends ISendable {
}
