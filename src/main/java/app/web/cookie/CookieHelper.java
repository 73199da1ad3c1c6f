/*
 * Lazily created singleton that reads cookies for a URL from the platform CookieManager; it
 * returns null when none are stored.
 */
package app.web.cookie;

import android.webkit.CookieManager;

public class CookieHelper {                                             //web cookie管理者

    public static CookieHelper getInstance() {
        return CookieHelper.SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is loaded only on the first getInstance call, so creation is lazy and
     * happens once.
     */
    private static final class SingletonHolder {
        static final CookieHelper INSTANCE = new CookieHelper();
    }

    public String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }
}
