/*
 * Small URL helpers built on java.net.URI. One makes sure a host ends with "/", one rebuilds
 * scheme, host and path, and one splits the raw query into decoded key and value pairs.
 * extractQueryParams parses the URI and hands it to parseUrlParams, and turns a parse or decode
 * failure into a printed stack trace and a null result.
 */
package com.library.util;

import android.text.TextUtils;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlUtils {
    public static String autoFormatHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return host;
        } else if (host.endsWith("/")) {
            return host;
        } else {
            return host + "/";
        }
    }

    public static String extractBaseUrl(String originUrl) {
        try {
            URI uri = new URI(originUrl);
            return uri.getScheme() + "://" + uri.getHost() + uri.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static Map<String, Object> extractQueryParams(String originUrl) {
        Map<String, Object> queryParams = null;
        try {
            URI uri = new URI(originUrl);
            queryParams = parseUrlParams(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryParams;
    }

    private static Map<String, Object> parseUrlParams(URI uri) throws Exception {
        Map<String, Object> map = new LinkedHashMap<>();
        String query = uri.getRawQuery();
        if (!TextUtils.isEmpty(query)) {
            // Pairs split on '&', and the key is whatever comes before the first '='. Keys and
            // values are URL-decoded as UTF-8, where '+' becomes a space. "a=1&b=x%20y&c" gives
            // a=1, b="x y", c=null.
            String[] split = query.split("&");
            for (String s : split) {
                int index = s.indexOf("=");
                // A pair with no '=' or a leading '=' keeps the whole raw, undecoded text as its
                // key. An empty value such as "a=" maps to null. A repeated key keeps its first
                // position but takes the last value.
                map.put(index > 0 ? URLDecoder.decode(s.substring(0, index), StandardCharsets.UTF_8.name()) : s,
                        index > 0 && s.length() > index + 1 ? URLDecoder.decode(s.substring(index + 1), StandardCharsets.UTF_8.name()) : null);
            }
        }
        return map;
    }
}
