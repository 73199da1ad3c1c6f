/*
 * Builds a URL string by joining a host and a path fragment, then appending key=value query pairs
 * exactly as given, with no encoding of keys or values.
 */
package com.melsanor.util;

import android.text.TextUtils;

/**
 * @description  路径拼接, 不会经过URLEncoder.encode转码
 */
public class UrlBuilder {
    private StringBuilder builder = new StringBuilder();
    private boolean firstParam = true;

    public UrlBuilder(String host1,String mid){
        builder.append(TextUtils.isEmpty(host1) ? "" : host1);
        builder.append(TextUtils.isEmpty(mid) ? "": mid);
    }

    public UrlBuilder() {
    }

    public UrlBuilder appendParam(String key, Object value){
        // The first pair gets "?" and each later one "&", so appendParam("a", 1).appendParam("b",
        // null) adds "?a=1&b=", since a null value becomes an empty string.
        builder.append(firstParam ? "?" : "&");
        firstParam = false;
        builder.append(key);
        builder.append("=");
        builder.append(value==null? "" : value.toString());
        return this;
    }
    public String build(){
        return builder.toString();
    }
}
