/*
 * Gathers app, device, locale and network values, URL-encodes them and serves them as a map of
 * HTTP request headers. getHeaders builds a static cached map on first use, holding mostly fixed
 * entries. Each call adds per-request entries and stores its result back as the cache. The refresh
 * methods rewrite single entries of that cache, and clearCache forces a full rebuild.
 * Provider-backed values come from the AppInfoProvider set by init and are "" while it is null. If
 * getHeaders runs before init, those cached entries stay "" until clearCache.
 */
package com.melsanor.support.networklib;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.bridge.PrivacyConsent;
import app.net.UserAgent;

import com.library.util.DeviceInfo;
import com.library.util.LanguageUtil;
import com.library.util.NetworkUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import locator.ServiceLocator;

public class DeviceIds {

    /**
     * Every provider-backed getter checks this for null and then falls back to "".
     */
    public static AppInfoProvider provider;

    public static NetworkEventListener listener;

    /**
     * Replaced on each getHeaders call by the map that call returns.
     */
    private static volatile Map<String, String> headerCache;

    private DeviceIds() {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    public static void init(AppInfoProvider appInfoProvider, NetworkEventListener event) {
        provider = appInfoProvider;
        listener = event;
    }

    /**
     * getHeaders stores the map it returns as the cache, so these puts change the cached entries
     * seen by later calls.
     */
    public static synchronized void refreshLocaleHeaders() {
        Map<String, String> headers = getHeaders();
        headers.put("umu-ul", locale());
        headers.put("Cookie", encodedLanguageCookie());
    }

    public static synchronized void refreshNetworkHeader() {
        getHeaders().put("umu-ns", networkType());
    }

    public static synchronized void refreshSystemLocaleHeader() {
        getHeaders().put("umu-sl", systemLocale());
    }

    /**
     * The next getHeaders call rebuilds every fixed entry from current values.
     */
    public static synchronized void clearCache() {
        headerCache = null;
    }

    public static String encode(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            StringBuilder sb = new StringBuilder();
            if (s != null) {
                int len = s.length();
                for (int i = 0; i < len; i++) {
                    char c = s.charAt(i);
                    if (c <= 31 || c >= 127) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                }
            }
            return sb.toString();
        }
    }

    private static String timezoneOffset() {
        // Milliseconds are converted to whole hours with truncating division, and daylight saving
        // is not included. For example, -18000000 gives "-5", 19800000 (five and a half hours)
        // gives "+5", and zero gives "+0".
        int offset = TimeZone.getDefault().getRawOffset() / 60000 / 60;
        if (offset < 0) {
            return "-" + Math.abs(offset);
        }
        return "+" + offset;
    }

    private static String encodedBundleId() {
        return provider != null ? encode(provider.getBundleId()) : "";
    }

    @NonNull
    public static String encodedAppSecret() {
        return provider != null ? encode(provider.getAppSecret()) : "";
    }

    public static String encodedAppKey() {
        // The provider's value is returned as is, without encode.
        return provider != null ? provider.getAppKey() : "";
    }

    private static String screenSize() {
        return encode(DeviceInfo.getScreenSize());
    }

    private static String deviceModel() {
        return encode(DeviceInfo.getModel());
    }

    @NonNull
    public static String encodedChannel() {
        // The provider's value is returned as is, without encode.
        return provider != null ? provider.getChannel() : "";
    }

    private static String encodedVersion() {
        return provider != null ? encode(provider.getVersion()) : "";
    }

    public static String encodedDeviceInfo() {
        return provider != null ? encode(provider.getDeviceInfo()) : "";
    }

    private static String systemVersion() {
        return encode(DeviceInfo.getSystemVersion());
    }

    private static String simOperator() {
        return encode(DeviceInfo.getSimOperator());
    }

    private static String networkType() {
        return encode(NetworkUtil.getNetworkClass());
    }

    private static String encodedUserId() {
        return provider != null ? encode(provider.getId()) : "";
    }

    private static String encodedAccessToken() {
        return provider != null ? encode(provider.getAccessToken()) : "";
    }

    private static String encodedLanguageCookie() {
        // The whole "_lang=..." string is encoded, so the '=' goes out as %3D.
        return encode("_lang=" + LanguageUtil.getLocaleString());
    }

    private static String timezone() {
        // The sign is encoded too, so "+8" becomes "%2B8".
        return encode(timezoneOffset());
    }

    private static String platform() {
        return encode("Android");
    }

    public static String locale() {
        return encode(LanguageUtil.getLocaleString());
    }

    private static String systemLocale() {
        return encode(LanguageUtil.getSystemLocaleString());
    }

    public static String encodedClientTag() {
        return provider != null ? encode(provider.getClientTag()) : "";
    }

    public static String encodedReferer() {
        return provider != null ? encode(provider.getReferer()) : "";
    }
    private static String encodedUpHeader() {
        return provider != null ? encode(provider.getUp()) : "";
    }

    public static String encodedEid() {
        return provider != null ? encode(provider.getEid()) : "";
    }

    public static String encodedXEid() {
        return provider != null ? encode(provider.getXEid()) : "";
    }

    public static String userAgent() {
        return encode(UserAgent.getUserAgent());
    }

    public static String getSystem() {
        return "Android";
    }

    public static String getUUID() {
        return DeviceInfo.getUUID();
    }

    /**
     * Plain (not URL-encoded) device values for the Flutter side.
     */
    public static Map<String, String> getSystemInfo() {
        // A new map is built on each call and is independent of the cached headers.
        Map<String, String> info = new HashMap<>();
        info.put("platform", getSystem());
        info.put("systemVersion", DeviceInfo.getSystemVersion());
        info.put("brand", DeviceInfo.getBrand());
        info.put("model", DeviceInfo.getModel());
        info.put("screenSize", DeviceInfo.getScreenSize());
        info.put("version", provider != null ? provider.getVersion() : "");
        info.put("locale", LanguageUtil.getLocaleString());
        info.put("timezone", timezoneOffset());
        info.put("uuid", getUUID());
        return info;
    }

    /**
     * The system HTTP proxy as "host:port", or "" when none is set.
     */
    public static String getProxy() {
        String host = System.getProperty("http.proxyHost");
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        String port = System.getProperty("http.proxyPort");
        // When only the host is set, it is returned without a port.
        return TextUtils.isEmpty(port) ? host : host + ":" + port;
    }

    /**
     * Returns a fresh copy that becomes the cached map, so changes made by callers persist and a
     * map handed out earlier is not changed by later calls. Entries built here stay fixed until
     * clearCache. Only the entries below are refreshed on every call.
     */
    public static synchronized Map<String, String> getHeaders() {
        if (headerCache == null) {
            // The method already holds the DeviceIds.class lock, so this block re-enters the same
            // monitor.
            synchronized (DeviceIds.class) {
                if (headerCache == null) {
                    headerCache = new HashMap<>();
                    headerCache.put("umu-b", encodedBundleId());
                    headerCache.put("umu-p", platform());
                    headerCache.put("umu-v", encodedVersion());
                    headerCache.put("umu-sv", systemVersion());
                    headerCache.put("umu-pm", deviceModel());
                    headerCache.put("umu-ns", networkType());
                    headerCache.put("umu-as", encodedAppSecret());
                    headerCache.put("umu-ul", locale());
                    headerCache.put("umu-sl", systemLocale());
                    headerCache.put("umu-pi", screenSize());
                    headerCache.put("Cookie", encodedLanguageCookie());
                    headerCache.put("Referer", encodedReferer());
                    headerCache.put("umu-tz", timezone());
                    headerCache.put("umu-up", encodedUpHeader());
                    headerCache.put("umu-t", encodedClientTag());
                    headerCache.put("umu-di", encodedDeviceInfo());
                }
            }
        }
        // The map handed out last time is left untouched; changes go into this copy.
        Map<String, String> headers = new HashMap<>(headerCache);
        // Added once, and only once privacy consent is given. It is not refreshed
        // afterwards.
        if (!headers.containsKey("umu-sc") && ServiceLocator.get(PrivacyConsent.class).hasAgreedPrivacy()) {
            // Once this entry is in the returned map, it is carried into every later copy.
            headers.put("umu-sc", simOperator());
        }
        // The token and id are added only when non-empty. Because the result becomes the cache, a
        // value added earlier stays when a later value is empty.
        String accessToken = encodedAccessToken();
        if (!TextUtils.isEmpty(accessToken)) {
            headers.put("tk", accessToken);
        }
        String id = encodedUserId();
        if (!TextUtils.isEmpty(id)) {
            headers.put("id", id);
        }
        // These three are overwritten on every call, even with "".
        headers.put("x-umu-eid", encodedXEid());
        headers.put("umu-eid", encodedEid());
        headers.put("User-Agent", userAgent());
        headerCache = headers;
        return headers;
    }

    public static synchronized Map<String, String> getHeadersWithoutUserAgent() {
        // Copying first keeps the User-Agent removal out of the cache, although getHeaders itself
        // still replaces the cache.
        Map<String, String> headers = new HashMap<>(getHeaders());
        headers.remove("User-Agent");
        return headers;
    }
}
