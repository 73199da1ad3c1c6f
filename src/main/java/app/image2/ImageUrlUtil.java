/*
 * Turns S3, CDN and partner image URLs into CDN URLs whose path is Base64-encoded JSON parameters.
 * appendWidth, rotate and convertToCdn share one pipeline: partner hosts are replaced, and
 * decodeUrlParams rewrites known hosts into an S3-style path so the first segment names a bucket,
 * then builds a map of bucket, key, endPoint and edits. An edit is added and buildUrl encodes the
 * map under the bucket's CDN host. Other members classify URLs or rewrite a bucket path to a
 * direct host. All lookup tables are static and filled once in static initializers.
 */
package app.image2;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import app.density.DensityUtil;
import app.density.ScreenUtil;

import com.library.util.JsonUtil;
import com.melsanor.support.media.UMULog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImageUrlUtil {

    //bucket 对应的 host
    private static final Map<String /*bucket*/, String /*host*/> cdnDomainMap = new HashMap<>();
    /**
     * Substrings matched anywhere in the URL text by isCdnUrl, not only against the host.
     */
    private static final Set<String> cdnHostSet = new HashSet<>();

    static {
        // aws
        cdnDomainMap.put("test.media-us.example", "https://img-test.media-us.example");
        cdnDomainMap.put("media-tw.example", "https://img.media-tw.example");
        cdnDomainMap.put("media-us.example", "https://img.media-us.example");
        cdnDomainMap.put("media-eu.example", "https://img.media-eu.example");
        cdnDomainMap.put("media-jp.example", "https://img.media-jp.example");
        cdnDomainMap.put("media-partner", "https://partner-img.static.example");

        // aws old bucket domain
        cdnHostSet.add(".cloudfront.net");
        cdnHostSet.add(".amazonaws.com");
        cdnHostSet.add("us.static.example");
        cdnHostSet.add("resource.media-eu.example");
        cdnHostSet.add("tw.static.example");
    }

    /**
     * Null gives an empty string; a CDN or partner URL comes back encoded with resize fit "cover"
     * and the given width, and any other URL ending in "w_" gets the width appended as text.
     */
    public static String appendWidth(String url, int width) {
        if (url == null) {
            return "";
        }

        UMULog.d("====>", "appendWidth: " + url);
        if (isCdnUrl(url) || isPartnerUrl(url)) {
            // Partner conversion runs before the statics replacement, and both run before decoding
            // so that parseRewrittenUri sees a host listed in s3PathMap.
            if (isPartnerUrl(url)) {
                url = convertUrlForPartner(url);
                UMULog.d("====>", "convertUrlForPartner: " + url);
            }

            // 通过 statics 替换 host
            url = replaceStaticsHost(url);
            Map<String, Object> paramsMap = decodeUrlParams(url);
            // decodeUrlParams can return a map without edits if it threw midway, so edits is
            // ensured again before the cast below.
            ensureEdits(paramsMap);
            Map<String, Object> editsMap = (Map) paramsMap.get("edits");
            // An existing resize map in edits is kept, so its other fields survive.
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
     * 通过 statics 替换 host
     */
    private static String replaceStaticsHost(String url) {
        // Only four exact statics hosts, test and production, are swapped for their region's
        // static host; any other host or an unparsable URL is returned as is.
        if (url == null) {
            return url;
        }
        String host = null;
        try {
            host = Uri.parse(url).getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (host != null) {
            switch (host) {
                case "statics.media-us.example":
                    return url.replaceFirst("statics.media-us.example", "us.static.example");
                case "statics.media-tw.example":
                    return url.replaceFirst("statics.media-tw.example", "tw.static.example");
                case "statics-test.media-tw.example":
                    return url.replaceFirst("statics-test.media-tw.example", "tw.static.example");
                case "statics-test.media-us.example":
                    return url.replaceFirst("statics-test.media-us.example", "us.static.example");
            }
        }
        return url;
    }


    /**
     * 将 bucket 路径改写为该 bucket 对应的 cdn host
     */
    public static String rewriteAuthority(@NonNull String rawUrl) {
        if (!isCdnUrl(rawUrl)) {
            return rawUrl;
        }
        Uri uri = Uri.parse(rawUrl);
        List<String> pathSegments = uri.getPathSegments();
        // One segment or fewer leaves no key after the bucket, so there is nothing to move.
        if (pathSegments.size() <= 1) {
            return rawUrl;
        }
        String bucket = pathSegments.get(0);

        if (!s3DomainMap.containsKey(bucket)) {
            return rawUrl;
        }
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(uri.getScheme());
        builder.authority(s3DomainMap.get(bucket));
        for (int i = 1; i < pathSegments.size(); i++) {
            builder.appendPath(pathSegments.get(i));
        }
        if (!TextUtils.isEmpty(uri.getQuery())) {
            builder.query(uri.getQuery());
        }

        if (!TextUtils.isEmpty(uri.getFragment())) {
            builder.fragment(uri.getFragment());
        }

        return builder.build().toString();
    }

    /**
     * Only scheme and path survive, so the query is dropped; the new host is listed in s3PathMap,
     * which lets decodeUrlParams read a bucket from it.
     */
    private static String convertUrlForPartner(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        return uri.getScheme() + "://partner.static.example" + path;
    }

    private static void ensureEdits(Map<String, Object> urlMap) {
        if (!urlMap.containsKey("edits")) {
            urlMap.put("edits", new HashMap<String, Object>());
        }
    }

    private static void ensureKey(Map<String, Object> paramsMap) {
        if (!paramsMap.containsKey("key")) {
            paramsMap.put("key", "");
        }
    }

    /**
     * 拼接 cdn url
     *
     * @param oldUrl    完整 url
     * @param paramsMap json 串照搬
     */
    private static String buildUrl(String oldUrl, @NonNull Map<String, Object> paramsMap) {
        // endPoint is null when the bucket is missing from cdnDomainMap or decoding failed; the
        // URL after any host rewrites is then returned unencoded.
        Object endPoint = paramsMap.get("endPoint");

        if (endPoint == null) {
            return oldUrl;
        }
        // 移除空的 resize 和 edits
        Map<String, Object> edits = (Map) paramsMap.get("edits");
        // The empty resize is removed first so that edits left with only that entry is removed as
        // well.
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
        // endPoint is also inside the encoded JSON, because the whole map, bucket and key
        // included, is serialized.
        String newUrl = endPoint + "/" + jsonStr;

        return newUrl;
    }

    public static String resizeDefault(String url) {
        return resize(url, false);
    }

    public static String resize(String url, boolean isMale) {
        // isMale true uses 40dp in pixels; otherwise the screen width.
        int width = isMale ? DensityUtil.dpToPx(40.0F) : ScreenUtil.getScreenWidth();
        return appendWidth(url, width);
    }

    public static boolean isCdnUrl(String url) {
        if (url == null) {
            return false;
        }

        // 通过 statics 替换 host
        url = replaceStaticsHost(url);

        for (String key : cdnHostSet) {
            if (url.contains(key)) {
                return true;
            }
        }
        return false;
    }


    public static boolean isPartnerUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        String host = Uri.parse(url).getHost();
        // Any host containing "partner" qualifies; an empty URL or one without a host returns
        // false.
        return host != null && host.contains("partner");
    }

    public static boolean hasBucketPath(String url) {
        if (!isCdnUrl(url) && !isPartnerUrl(url)) {
            return false;
        }

        try {
            // Host rewriting adds the bucket as a segment, so a static-host URL "/a.jpg" becomes
            // "/media-us.example/a.jpg" with two segments and returns true.
            Uri uri = parseRewrittenUri(url);
            List<String> paths = uri.getPathSegments();
            return paths.size() > 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns a map with bucket (bucket paths only), key, endPoint and edits, or a partial map if
     * parsing throws, since the exception is only printed.
     */
    private static Map<String, Object> decodeUrlParams(@NonNull String url) {
        Map<String, Object> ret = new HashMap<>();
        try {
            Uri uri = parseRewrittenUri(url);
            List<String> paths = uri.getPathSegments();
            // Two or more segments starting with a known bucket are read as bucket/key; otherwise the
            // path is read as Base64 JSON from an already built URL.
            if (paths.size() > 1 && cdnDomainMap.containsKey(paths.get(0))) {
                parseBucketPath(ret, paths);
            } else {
                parseBase64Path(ret, uri.getPath());
            }
            // putEndPoint must follow parsing because it reads the bucket just stored, whether
            // from the path or from the decoded JSON.
            putEndPoint(ret);
            ensureKey(ret);
            ensureEdits(ret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private static void parseBase64Path(Map<String, Object> ret, String path) {
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        // The whole path after the leading slash is decoded, so this only yields entries for a
        // single-segment Base64 path; decoded JSON that fails to parse adds nothing.
        String decode = new String(Base64.decode(path, Base64.DEFAULT));
        Map<String, Object> paramsMap1 = JsonUtil.json2Map(decode);
        if (paramsMap1 != null) {
            for (Map.Entry<String, Object> e : paramsMap1.entrySet()) {
                ret.put(e.getKey(), e.getValue());
            }
        }
    }

    /**
     * Segments after the first are rejoined with slashes and the last "@" suffix is cut, so
     * "a.jpg@w_" gives "a.jpg".
     */
    private static void parseBucketPath(Map<String, Object> ret, List<String> paths) {
        ret.put("bucket", paths.get(0));
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < paths.size(); i++) {
            if (i > 1) {
                sb.append('/');
            }
            sb.append(paths.get(i));
        }
        ret.put("key", sb.toString().replaceAll("@[^@]*$", ""));
    }

    //host 对应的 s3 路径
    private static final Map<String /*s3domain*/, String /*bucket*/> s3PathMap = new HashMap<>();

    //bucket 对应的 host
    private static final Map<String /*bucket*/, String /*s3domain*/> s3DomainMap = new HashMap<>();

    static {
        s3PathMap.put("us.static.example", "s3.us-west-2.amazonaws.com/media-us.example");
        s3PathMap.put("d-us.cdn.example", "s3.us-west-2.amazonaws.com/media-us.example");

        s3PathMap.put("tw.static.example", "s3.ap-northeast-1.amazonaws.com/media-tw.example");
        s3PathMap.put("d-tw.cdn.example", "s3.ap-northeast-1.amazonaws.com/media-tw.example");

        s3PathMap.put("jp.static.example", "s3.ap-northeast-1.amazonaws.com/media-jp.example");
        s3PathMap.put("d-jp.cdn.example", "s3.ap-northeast-1.amazonaws.com/media-jp.example");

        s3PathMap.put("cdn.media-eu.example", "s3.eu-west-1.amazonaws.com/media-eu.example");
        s3PathMap.put("resource.media-eu.example", "s3.eu-west-1.amazonaws.com/media-eu.example");

        s3PathMap.put("partner.static.example", "s3.ap-northeast-1.amazonaws.com/media-partner");

        s3DomainMap.put("media-eu.example", "resource.media-eu.example");
        s3DomainMap.put("media-us.example", "d-us.cdn.example");
        s3DomainMap.put("media-tw.example", "d-tw.cdn.example");
        s3DomainMap.put("media-jp.example", "d-jp.cdn.example");
    }

    /**
     * Only the first host found in the URL text is replaced, once, and the URL itself is left
     * unchanged when none is found.
     */
    private static Uri parseRewrittenUri(@NonNull String url) {
        for (String host : s3PathMap.keySet()) {
            if (url.contains(host)) {
                url = url.replaceFirst(host, s3PathMap.get(host));
                break;
            }
        }
        return Uri.parse(url);
    }

    public static String rotate(String url, int angle) {
        if (url == null) {
            return "";
        }
        if (isCdnUrl(url) || isPartnerUrl(url)) {
            if (isPartnerUrl(url)) {
                url = convertUrlForPartner(url);
                UMULog.d("====>", "convertUrlForPartner: " + url);
            }

            // 通过 statics 替换 host
            url = replaceStaticsHost(url);
            // Same decode and re-encode pipeline as appendWidth; an existing resize in the encoded
            // parameters is kept alongside the new rotate value.
            Map<String, Object> paramsMap = decodeUrlParams(url);
            ensureEdits(paramsMap);
            Map<String, Object> editsMap = (Map) paramsMap.get("edits");
            editsMap.put("rotate", angle);
            return buildUrl(url, paramsMap);
        }

        return url;
    }

    /**
     * Unlike appendWidth and rotate, statics hosts are not mapped first and no edit is added, so
     * empty edits are dropped by buildUrl.
     */
    public static String convertToCdn(String url) {
        if (url == null) {
            return "";
        }

        if (isCdnUrl(url) || isPartnerUrl(url)) {
            if (isPartnerUrl(url)) {
                url = convertUrlForPartner(url);
                UMULog.d("====>", "convertUrlForPartner: " + url);
            }

            Map<String, Object> paramsMap = decodeUrlParams(url);
            return buildUrl(url, paramsMap);
        }

        return url;
    }

    private static void putEndPoint(Map<String, Object> ret) {
        // A missing bucket gives a null lookup, so endPoint is stored as null and buildUrl later
        // returns the URL unencoded.
        String bucket = (String) ret.get("bucket");
        ret.put("endPoint", cdnDomainMap.get(bucket));
    }


}
