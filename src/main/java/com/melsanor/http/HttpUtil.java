/*
 * Builds query strings by plain concatenation, without URL encoding: one method appends one
 * name=value pair to a URL, the other joins a map's entries.
 */
package com.melsanor.http;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述:针对Http的一些处理
 *
 */
public class HttpUtil {

    /**
     * Add param for url
     *
     * @param url   url
     * @param name  name
     * @param value value
     * @return string
     */
    public static String addParameter(String url, String name, String value) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            // Picks ? when the URL has none yet, else &: ("a/b","k","1") gives a/b?k=1, and adding
            // ("x","2") to that gives a/b?k=1&x=2.
            url += url.indexOf("?") == -1 ? "?" + name + "=" + value : "&" + name + "=" + value;
            return url;
        } else {
            return url;
        }
    }

    public static String getUrlParamsByMap(Map<String, Object> map) {
        if (map == null) {
            return "";
        }

        // 先拷贝一份 Map 再遍历
        Map<String, Object> baseParameterMap = new HashMap<>();
        baseParameterMap.putAll(map);

        StringBuilder sb = new StringBuilder();
        // Set true once the first entry is written, so & goes between entries; their order is the
        // copy's HashMap iteration order, not the caller's.
        boolean isFirst = false;
        for (Map.Entry<String, Object> entry : baseParameterMap.entrySet()) {
            if (isFirst) {
                sb.append("&");
            }
            sb.append(entry.getKey() + "=" + entry.getValue());
            isFirst = true;
        }
        return sb.toString();
    }
}
