/*
 * Opens a web page with options by handing the context, URL and parameter map unchanged to
 * CourseNavigator.
 */
package app.service2;

import android.content.Context;

import app.bridge.WebViewOpener;

import com.melsanor.util.CourseNavigator;

import java.util.Map;

public class PageNavigator implements WebViewOpener {

    @Override
    public void openWebView(Context context, String url, Map<String, Object> params) {
        CourseNavigator.openWebWithOptions(context, url, params);
    }
}
