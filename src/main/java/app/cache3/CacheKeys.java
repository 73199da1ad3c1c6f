package app.cache3;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

public class CacheKeys {
    @SuppressWarnings("unused")
    public static String withLeadingSlash(String path) {
        // Null passes through unchanged; "a/b" becomes "/a/b".
        if ((null == path) || path.startsWith("/")) {
            return path;
        } else {
            return "/" + path;
        }
    }

    public static String keyOf(Uri uri) {
        if (null == uri) {
            return null;
        }
        return buildKey(uri.getScheme(), uri.getHost());
    }

    @NonNull
    public static String buildKey(String scheme, String host) {
        // A null part becomes empty, so buildKey(null, "Host") gives "://host".
        return nullToEmpty(normalize(scheme)) + "://" + nullToEmpty(normalize(host));
    }

    public static String normalize(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        } else {
            return str.toLowerCase();
        }
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
