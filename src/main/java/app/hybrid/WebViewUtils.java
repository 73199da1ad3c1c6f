/*
 * Static helpers for web views: extending the user agent string, wiping cookies, and reading a
 * file chooser result.
 */
package app.hybrid;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.net.UserAgent;

public class WebViewUtils {
   
    public static void setUserAgent(WebView webView) {
        appendUserAgent(webView, null);
    }

    /**
     * Builds the agent as system agent, then uas if non-empty, then the app agent, separated by
     * spaces: system "S", uas "X" and app "A" give "S X A", and setUserAgent's null gives "S A".
     */
    public static void appendUserAgent(WebView webView, String uas) {
        String systemUA = webView.getSettings().getUserAgentString();

        StringBuilder sb = new StringBuilder();
        sb.append(systemUA);

        if (!TextUtils.isEmpty(uas)) {
            sb.append(" ");
            sb.append(uas);
        }

        sb.append(" ")
                .append(UserAgent.getUserAgent());

        // An exception from the setter is only printed, and the previous agent string stays in
        // effect.
        try {
            webView.getSettings().setUserAgentString(sb.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Enables cookies and removes all stored cookies.
     */
    private static void resetCookies(Context context){
        // The sync manager instance is created before getInstance is called at the end, and the
        // final sync writes the cleared cookie store.
        CookieSyncManager.createInstance(context);
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        cm.removeSessionCookie();
        cm.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Clears all web view cookies.
     */
    public static void clearCookies(Context context){
        resetCookies(context);
    }

    /**
     * The result comes entirely from WebChromeClient.FileChooserParams.parseResult applied to
     * resultCode and intent.
     */
    public static Uri[] parseFileChooserResult(final boolean isSystem, final int resultCode, final Intent intent){
        return WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
    }

}
