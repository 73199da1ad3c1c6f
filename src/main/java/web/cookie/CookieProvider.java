/*
 * Singleton that looks up the cookie string for a URL, preferring CookieHelper's value and falling
 * back to the WebView CookieManager.
 */
package web.cookie;

import android.text.TextUtils;
import android.webkit.CookieManager;

import app.web.cookie.CookieHelper;

public class CookieProvider {

    //这里使用静态内部类单例
    private static final class InstanceHolder {
        /**
         * The holder class loads on the first getInstance call, so the instance is created lazily
         * and only once.
         */
        static final CookieProvider INSTANCE = new CookieProvider();
    }

    public static CookieProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public String getCookie(String url) {
        String cookie = null;
        // Any exception is printed and the method returns null, since cookie is only assigned
        // after a lookup succeeds.
        try {
            String uid = CookieHelper.getInstance().getCookie(url);
            if (!TextUtils.isEmpty(uid)) {
                cookie = uid;
            } else {
                cookie = CookieManager.getInstance().getCookie(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cookie;
    }

}
