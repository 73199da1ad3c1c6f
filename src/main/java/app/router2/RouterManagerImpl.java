/*
 * Opens routes through RouteNavigator; openUrl splits a URL into its base route and query
 * parameters before delegating to openRoute.
 */
package app.router2;

import android.content.Context;

import app.dispatch2.RouteNavigator;

import com.library.util.UrlUtils;
import com.melsanor.support.media.UMULog;

import java.util.Map;

public class RouterManagerImpl implements RouterManager {

    @Override
    public void openRoute(Context context,String route, Map<String, Object> params) {
        UMULog.d("RouterManagerImpl", route + " " + params);
        RouteNavigator.openWithMap(context, route, params);
    }

    @Override
    public boolean isAppScheme(String url) {
        return url != null && url.startsWith("umu");
    }

    @Override
    public void openUrl(Context context,String url) {
        String route = UrlUtils.extractBaseUrl(url);
        Map<String, Object> params = UrlUtils.extractQueryParams(url);
        openRoute(context,route,params);
    }
}
