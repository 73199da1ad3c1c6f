/*
 * Builds GCS image URLs whose path is one Base64-encoded JSON object of parameters. A URL on the
 * recognised load-balancer host has its host swapped by rewriteHost. parsePathParams decodes its
 * path into a map, a resize or rotate entry is written into the map's edits, and buildUrl encodes
 * the map under the stored endPoint. URLs on other hosts are returned unchanged, except that a
 * trailing "w_" gets the width appended.
 */
package app.image2;

import android.net.Uri;
import android.util.Base64;

import androidx.annotation.NonNull;

import app.density.DensityUtil;
import app.density.ScreenUtil;

import com.library.util.JsonUtil;
import com.melsanor.support.media.UMULog;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class GcsUrlUtil {

    public static String appendWidth(String url, int width) {
        if (url == null) {
            return "";
        }

        UMULog.d("====>", "appendWidth: " + url);
        if (isGcsUrl(url)) {
            // The host must be rewritten before parsing; parsePathParams reads only the path, and
            // the endpoint it stores is fixed.
            url = rewriteHost(url);
            Map<String, Object> paramsMap = parsePathParams(url);
            Map<String, Object> editsMap = (Map) paramsMap.get("edits");
            // An existing resize in edits is kept and only its fit and width are updated.
            if (!editsMap.containsKey("resize")) {
                editsMap.put("resize", new HashMap<String, Object>());
            }
            Map<String, Object> resizeMap = (Map) editsMap.get("resize");
            resizeMap.put("fit", "cover");
            resizeMap.put("width", width);
            return buildUrl(url, paramsMap);
        }
        if (url.endsWith("w_")) {
            return url + width;
        }
        return url;
    }

    /**
     * Only scheme and path are kept, so any query string or fragment is dropped and the host is
     * replaced by the fixed image host.
     */
    private static String rewriteHost(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://img.gcs-test.example" + uri.getPath();
    }

    /**
     * 拼接 cdn url
     *
     * @param oldUrl    完整 url
     * @param paramsMap json 串照搬
     */
    private static String buildUrl(String oldUrl, @NonNull Map<String, Object> paramsMap) {
        // endPoint is missing only when parsePathParams failed, in which case the rewritten URL is
        // returned without encoding.
        Object endPoint = paramsMap.get("endPoint");

        if (endPoint == null) {
            return oldUrl;
        }
        // 移除空的 resize 和 edits
        Map<String, Object> edits = (Map) paramsMap.get("edits");
        // The empty resize is removed first so that an edits map whose only entry was an empty
        // resize is also dropped.
        if (edits != null) {
            Map<String, Object> resizeMap = (Map) edits.get("resize");
            if (resizeMap != null && resizeMap.isEmpty()) {
                edits.remove("resize");
            }
            if (edits.isEmpty()) {
                paramsMap.remove("edits");
            }
        }

        String jsonStr = JsonUtil.map2Json(paramsMap);
        jsonStr = Base64.encodeToString(jsonStr.getBytes(), Base64.DEFAULT);
        // Base64.DEFAULT 编码的结果会换行，需要过滤掉
        jsonStr = jsonStr.replaceAll("[\r\n]", "");
        // endPoint, key, bucket and edits all go into the encoded JSON, and the result is the
        // endpoint, a slash and the Base64 text with line breaks stripped.
        String newUrl = endPoint + "/" + jsonStr;

        return newUrl;
    }

    public static String resizeDefault(String url) {
        return resize(url, false);
    }

    public static String resize(String url, boolean isMale) {
        // isMale true means 40dp converted to pixels; false uses the full screen width.
        int width = isMale ? DensityUtil.dpToPx(40.0F) : ScreenUtil.getScreenWidth();
        return appendWidth(url, width);
    }

    /**
     * Null, malformed URLs and any host other than the exact load-balancer host return false; the
     * exception is only printed.
     */
    public static boolean isGcsUrl(String url) {
        if (url == null) {
            return false;
        }

        URL u = null;
        try {
            u = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (u == null) {
            return false;
        }

        return "lb-01.gcs-test.example".equals(u.getHost());
    }

    /**
     * A path containing a slash is treated as a plain key with an empty bucket and its last "@"
     * suffix stripped, so "/photos/a.jpg@w_" gives key "photos/a.jpg"; a single segment is decoded
     * as Base64 JSON and all its entries are copied in.
     */
    private static Map<String, Object> parsePathParams(@NonNull String url) {
        Map<String, Object> ret = new HashMap<>();
        try {
            String handledPath = new URL(url).getPath();
            if (handledPath.startsWith("/")) {
                handledPath = handledPath.substring(1);
            }
            if (handledPath.contains("/")) {
                ret.put("bucket", "");
                String newKey = handledPath.replaceAll("@[^@]*$", "");

                ret.put("key", newKey);
            } else {
                String decode = new String(Base64.decode(handledPath, Base64.DEFAULT));
                Map<String, Object> paramsMap1 = JsonUtil.json2Map(decode);
                if (paramsMap1 != null) {
                    Set<String> keys = paramsMap1.keySet();
                    for (String key : keys) {
                        ret.put(key, paramsMap1.get(key));
                    }
                }
            }
            // endPoint is written after decoding, so an endPoint carried in the decoded JSON is
            // replaced by the fixed one.
            ret.put("endPoint", "https://img.gcs-test.example");
            if (!ret.containsKey("key")) {
                ret.put("key", "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // edits is added even after an exception, so callers can cast and write into it without a
        // null check.
        if (!ret.containsKey("edits")) {
            ret.put("edits", new HashMap());
        }
        return ret;
    }

    /**
     * Same pipeline as appendWidth but writes "rotate" into edits, keeping any resize already
     * there; non-GCS URLs are returned unchanged.
     */
    public static String rotate(String url, int angle) {
        if (url == null) {
            return "";
        }
        if (isGcsUrl(url)) {
            url = rewriteHost(url);
            Map<String, Object> paramsMap = parsePathParams(url);
            Map<String, Object> editsMap = (Map) paramsMap.get("edits");
            editsMap.put("rotate", angle);
            return buildUrl(url, paramsMap);
        }
        return url;
    }
}
