package deeplink;

import android.app.Activity;

import androidx.core.util.Consumer;

import app.router2.RouteInterceptor;
import locator.ServiceLocator;

/**
 * Opens a link from inside the app through the registered RouteInterceptor (app links, the app's
 * own scheme, else a web page) and reports whether it was handled.
 */
public class DeepLinkHandler {

    public static void handle(Activity activity, String url, Consumer<Boolean> callback) {
        RouteInterceptor router = ServiceLocator.get(RouteInterceptor.class);
        boolean handled = activity != null && !activity.isFinishing()
                && router != null && router.canHandle(activity, url);
        if (callback != null) {
            callback.accept(handled);
        }
    }

    public static void open(Activity activity, String url, Consumer<Boolean> callback) {
        handle(activity, url, callback);
    }
}
