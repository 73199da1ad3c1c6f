/*
 * Holds a numeric status and a string payload, both set through the constructor.
 */
package com.melsanor.hybrid.common;

/**
 * 回传给 js 的数据
 */
public class JsRespondObj {

    public int status;
    public String data;

    public JsRespondObj(int status, String data) {
        this.status = status;
        this.data = data;
    }
}
