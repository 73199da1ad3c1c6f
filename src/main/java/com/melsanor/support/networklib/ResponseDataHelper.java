package com.melsanor.support.networklib;

/**
 * 请求参数与返回 data 的传输处理。当前服务端收发明文：参数原样发送，data 原样返回
 */
public class ResponseDataHelper {

    public static String processParam(String value) {
        return value;
    }

    /**
     * @return data 文本；为 null 时为 ""
     */
    public static String decode(String data) {
        return data == null ? "" : data;
    }

    public static String parseData(String data) {
        return decode(data);
    }
}
