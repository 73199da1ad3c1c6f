/*
 * Builds and takes apart URL query strings with plain string work, with no percent-encoding or
 * decoding.
 */
package com.library.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class HttpUrlPathUtils {

    /**
     * 拼接参数
     *
     * @param url
     * @param params_key
     * @param params_value
     */
    @NonNull
    public static String appendParam(final String url, String params_key, String params_value) {
        StringBuilder sb = new StringBuilder();
        if (url == null) {
            return sb.toString();
        }
        if (TextUtils.isEmpty(params_key) || TextUtils.isEmpty(params_value)) {
            sb.append(url);
            return sb.toString();
        }
        // A fragment starting at the first # is cut off and re-added after the new pair, so
        // "a?x=1#top" with k and v becomes "a?x=1&k=v#top"; aftIndex serves only as a found flag.
        int startFindIndex = url.indexOf("#");
        int aftIndex = -1;
        String U = url;
        if (startFindIndex != -1) {
            U = url.substring(0, startFindIndex);
            aftIndex = url.length() - startFindIndex;
        }
        sb.append(U);
        if (U.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        sb.append(params_key);
        sb.append("=");
        sb.append(params_value);
        if (aftIndex != -1) {
            sb.append(url.substring(startFindIndex));
        }
        return sb.toString();
    }

    public static Map<String, String> getUrlParams(String url) {
        if (!url.contains("?")) {
            return new HashMap<>();
        }
        // Everything after the first ? is parsed, fragment included, and a later duplicate key
        // overwrites an earlier one; a null url throws.
        String q = url.substring(url.indexOf("?") + 1);
        String[] params = q.split("&");
        Map<String, String> map = new HashMap<>();
        for (String param : params) {
            String[] p = param.split("=", 2);
            // The limit of 2 keeps any further = inside the value, and a bare key maps to an empty
            // string.
            map.put(p[0], p.length > 1 ? p[1] : "");
        }
        return map;
    }
}
