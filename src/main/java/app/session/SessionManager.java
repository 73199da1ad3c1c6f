/*
 * Keeps session identifiers in static state. The token is cached in memory and loaded on first
 * access from default preferences, falling back to "JSESSID". The cookie name is persisted in the
 * "cookie" preferences with a lazily filled memory cache. updateCookieName persists the new name,
 * drops the cache so the next read reloads it, and notifies changeListener with the old and new
 * names. Every cache replacement first clears the DeviceIds cache.
 */
package app.session;

import android.text.TextUtils;

import com.library.util.HostUtil;
import com.library.util.SharePreferenceUtil;
import com.melsanor.support.networklib.DeviceIds;

public class SessionManager {

    public static String sessionValue;

    private static String token;

    private static String cachedCookieName;

    public interface SessionChangeListener {

        void onCookieChanged(String oldCookie, String newCookie);
    }

    /**
     * Notified when the cookie name changes
     */
    public static SessionChangeListener changeListener;

    public static void clearCache() {
        // Sets "" rather than null, so getCachedCookieName returns "" without reading preferences
        // until the cache is replaced again.
        setCachedCookieName("");
    }

    public static void clearCookie() {
        // Persists an empty name and notifies the listener like any other change.
        updateCookieName("");
    }

    public static String getToken() {
        if (token == null) {
            SharePreferenceUtil preferenceUtil = new SharePreferenceUtil();
            String strData = preferenceUtil.getParameter("token_key");
            // A missing or empty stored value falls back to the default name, which is cached but
            // not persisted.
            if(!TextUtils.isEmpty(strData)) {
                token = strData;
            } else {
                token = "JSESSID";
            }
        }
        return token;
    }

    public static String getCookieName() {
        SharePreferenceUtil preferenceUtil = new SharePreferenceUtil("cookie");
        return preferenceUtil.getParameter("cookie_name");
    }

    public static String getCachedCookieName() {
        // Null means not loaded yet. Any non-null value, including "", is returned as is.
        if (cachedCookieName == null) {
            cachedCookieName = getCookieName();
        }
        return cachedCookieName;
    }

    public static void updateCookieIfHostMatches(String cookie, String url) {
        if (TextUtils.isEmpty(cookie)) {
            return;
        }
        // Empty cookies and names equal to the cached one are ignored, so the listener fires only
        // on real changes.
        if (cookie.equals(getCachedCookieName())) {
            return;
        }
        // Accepted only when the url string occurs within HOST_TAPP or HOST_PASSPORT.
        if (!(HostUtil.HOST_TAPP.contains(url) || HostUtil.HOST_PASSPORT.contains(url))) {
            return;
        }
        updateCookieName(cookie);
    }

    public static void setToken(String token) {
        // Updates memory and preferences together, so getToken no longer falls back to the stored
        // default.
        SessionManager.token = token;
        SharePreferenceUtil preferenceUtil = new SharePreferenceUtil();
        preferenceUtil.addParameter("token_key", token);
    }

    /**
     * Resets the device ids before replacing the cached cookie name
     * @param cookieName cookie name
     */
    public static void setCachedCookieName(String cookieName) {
        DeviceIds.clearCache();
        cachedCookieName = cookieName;
    }

    private static void saveCookieName(String cookieName) {
        SharePreferenceUtil preferenceUtil = new SharePreferenceUtil("cookie");
        preferenceUtil.addParameter("cookie_name", cookieName);
    }

    public static void updateCookieName(String newCookieName) {
        //save old in memory
        String oldCookieName = getCachedCookieName();

        //save new
        saveCookieName(newCookieName);

        //clear cache
        setCachedCookieName(null);

        //callback
        if (changeListener != null) {
            changeListener.onCookieChanged(oldCookieName, newCookieName);
        }
    }
}
