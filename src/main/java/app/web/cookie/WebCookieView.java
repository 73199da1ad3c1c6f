/*
 * Bridge web view manager built from a context and URL, adding no behaviour of its own.
 */
package app.web.cookie;

import android.content.Context;

import app.web.BridgeWebViewManager;

public class WebCookieView extends BridgeWebViewManager {

    public WebCookieView(Context _context, String url) {
        super(_context, url);
    }

}
