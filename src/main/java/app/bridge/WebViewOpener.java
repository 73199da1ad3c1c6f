/*
 * Declares opening a URL in a web view, given a context and a map of extra parameters.
 */
package app.bridge;

import android.content.Context;

import java.util.Map;

public interface WebViewOpener {
    void openWebView(Context context, String url, Map<String, Object> params);
}
