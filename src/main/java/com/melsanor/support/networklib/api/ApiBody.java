package com.melsanor.support.networklib.api;

import java.util.HashMap;

/**
 * 接口请求体：给出请求地址与参数，并接收返回的 data
 */
public interface ApiBody {

    ApiObj buildApiObj();

    /**
     * 表单参数（GET 时拼到地址上）
     */
    HashMap<String, String> getBody();

    /**
     * 不为空时按 JSON 发送，替代表单参数
     */
    String getJson();

    /**
     * 请求成功后传入返回的 data
     */
    void setResult(String result);
}
