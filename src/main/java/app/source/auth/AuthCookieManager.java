package app.source.auth;

import com.melsanor.business.source.auth.AuthCookie;
import com.melsanor.support.media.UMULog;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the signed CDN cookies of the signed-in user and hands them out as request headers.
 */
public class AuthCookieManager {

    /** Cookies are fetched again once they expire within this time. */
    private static final long REFRESH_AHEAD_MILLIS = 10 * 60 * 1000L;

    private static final AuthCookieManager INSTANCE = new AuthCookieManager();

    private volatile AuthCookie cookie;
    private boolean refreshing;
    private int generation;

    public static AuthCookieManager getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        cookie = null;
        refreshing = false;
        generation++;
    }

    /** Fetches new cookies unless the current ones are still good or a fetch is running. */
    public void refresh() {
        final int started;
        synchronized (this) {
            if (refreshing || (cookie != null && !cookie.expiring(REFRESH_AHEAD_MILLIS))) {
                return;
            }
            refreshing = true;
            started = generation;
        }
        AuthCookie.getAuthCookie().subscribe(result -> {
            synchronized (this) {
                if (started != generation) {
                    return;
                }
                cookie = result;
                refreshing = false;
            }
        }, error -> {
            UMULog.e("AuthCookieManager", "refresh failed: " + error.getMessage());
            synchronized (this) {
                if (started == generation) {
                    refreshing = false;
                }
            }
        });
    }

    /** "name=value; ..." of the current cookies, "" when there are none or they expired. */
    public String getCookieHeader() {
        AuthCookie current = cookie;
        if (current == null || current.isExpired()) {
            return "";
        }
        StringBuilder header = new StringBuilder();
        for (Map.Entry<String, String> entry : current.getCookies().entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (header.length() > 0) {
                header.append("; ");
            }
            header.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return header.toString();
    }

    /** The cookies as request headers ("Cookie"), empty when there are none. */
    public Map<String, String> getCookies() {
        Map<String, String> headers = new HashMap<>();
        String header = getCookieHeader();
        if (!header.isEmpty()) {
            headers.put("Cookie", header);
        }
        return headers;
    }

    /** A copy of headers with the cookie header added. */
    public Map<String, String> withCookies(Map<String, String> headers) {
        Map<String, String> merged = headers != null ? new HashMap<>(headers) : new HashMap<>();
        merged.putAll(getCookies());
        return merged;
    }
}
