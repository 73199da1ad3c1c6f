/*
 * Builds the canonical parameter string of a request and signs it with HMAC-SHA1 under a fixed
 * key, giving a lowercase hex digest. For POST, form fields are taken in body order. For GET and
 * DELETE, and for web URLs, query pairs are sorted by key through a TreeMap. Every path ends in
 * toSignatureStr(String), so an empty parameter string is still signed.
 */
package com.melsanor.support.networklib.api.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ApiSignature {

    /**
     * A null request, a non-form POST body, or any method other than POST, GET or DELETE signs the
     * empty string.
     */
    public static String toSignatureStr(Request request, RequestBody body) {
        String signString = "";

        if (request != null) {
            String method = request.method();
            StringBuffer sb = null;
            if ("POST".equalsIgnoreCase(method)) {
                if (body instanceof FormBody) {
                    FormBody formBody = (FormBody) body;
                    int size = formBody.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            if (sb == null) {
                                sb = new StringBuffer();
                            } else {
                                sb.append("&");
                            }
                            // Names and values stay percent-encoded and unsorted, so the digest
                            // depends on field order.
                            sb.append(formBody.encodedName(i) + "=" + formBody.encodedValue(i));
                        }
                    }
                    signString = sb != null ? sb.toString() : "";
                } else {
                    signString = "";
                }
            } else if ("GET".equalsIgnoreCase(method) || "DELETE".equalsIgnoreCase(method)) {
                // Only the text between the first and second '?' is read as the query.
                String[] query = request.url().toString().split("\\?");
                if (query != null && query.length > 1) {
                    TreeMap<String, String> map = new TreeMap<>();

                    String[] array = query[1].split("&");
                    for (String pair : array) {
                        int index = pair.indexOf("=");
                        if (index >= 0) {
                            String key = pair.substring(0, index);
                            String value = pair.substring(index + 1);
                            // Pairs without '=' or with an empty key or value are dropped, and a
                            // repeated key keeps its last value. For example, b=2&a=1&c= yields
                            // a=1&b=2.
                            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                                map.put(key, value);
                            }
                        }
                    }
                    for (Object key : map.keySet()) {
                        if (sb == null) {
                            sb = new StringBuffer();
                        } else {
                            sb.append("&");
                        }
                        key = key.toString();
                        sb.append(key + "=" + map.get(key));
                    }
                }
                signString = sb != null ? sb.toString() : "";
                Log.d("ApiSignature", "rs: " + signString);
            }
        }

        return toSignatureStr(signString);
    }

    /**
     * Returns null for a null url; otherwise it works like the GET branch except in how pairs are
     * split.
     */
    public static String toWebSignatureStr(String url) {
        if (url == null) {
            return null;
        }


        String[] query = url.split("\\?");
        StringBuffer sb = null;
        if (query != null && query.length > 1) {
            TreeMap<String, String> map = new TreeMap<>();

            String[] pairs = query[1].split("&");
            for (String pair : pairs) {
                // split drops trailing empty strings, so "a=" gives one part and is skipped.
                // "a=b=c" gives three parts and is skipped too.
                String[] keyValue = pair.split("=");
                if (keyValue.length == 2) {
                    map.put(keyValue[0], keyValue[1]);
                }
            }
            for (Object key : map.keySet()) {
                if (sb == null) {
                    sb = new StringBuffer();
                } else {
                    sb.append("&");
                }
                key = key.toString();
                sb.append(key + "=" + map.get(key));
            }
        }
        String signString = sb != null ? sb.toString() : "";

        return toSignatureStr(signString);
    }

    public static String toSignatureStr(String value) {
        return SignatureUtil.toSHA1(value,
                "YOUR_SIGNATURE_KEY");
    }

}
