/*
 * Picks how a URL is opened: app links go to AppLinkService, URLs in the app scheme go to
 * RouterManager, and any other URL opens in a web screen. Both services are looked up in
 * ServiceLocator on every call.
 */
package app.service2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.activity.web.activity.UmuSecondWebActivity;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.service.AppLinkService;

import app.router2.RouteInterceptor;
import app.router2.RouterManager;

import locator.ServiceLocator;

public class WebLinkRouter implements RouteInterceptor {

    @Override
    public boolean canHandle(@NonNull Context context, @Nullable String url) {
        // canHandle also opens the URL, using the primary web screen for plain links.
        return handleWithFlag(context, url, false);
    }

    @Override
    public boolean handleWithFlag(@NonNull Context context, @Nullable String url, boolean openSecondWebView) {
        // A null or empty URL is the only case that returns false; every other URL is consumed and
        // returns true.
        if (TextUtils.isEmpty(url)) return false;
        AppLinkService appLinkService = ServiceLocator.get(AppLinkService.class);
        if (appLinkService.isAppLink(url)) {
            appLinkService.consumeUrl(context, url);
            return true;
        }
        RouterManager routerManager = ServiceLocator.get(RouterManager.class);
        if (routerManager.isUmuScheme(url)) {
            routerManager.openUrl(context, url);
            return true;
        }
        openWebView(context, url, openSecondWebView);
        return true;
    }

    private void openWebView(@NonNull Context context, @NonNull String url, boolean openSecondWebView) {
        // openSecondWebView picks the secondary web activity; otherwise the primary one starts.
        if (openSecondWebView) {
            new UmuSecondWebActivity.UmuSecondWebBuilder(context, url).start();
        } else {
            new UmuWebActivity.Builder(context, url).start();
        }
    }

}
