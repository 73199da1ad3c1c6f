/*
 * Opens dispatch URLs starting with http in a web view through the WebViewOpener service
 * registered under /open_web_view_service, passing the request params. Any other URL fails the
 * step.
 */
package app.dispatch2;

import androidx.annotation.NonNull;

import app.bridge.WebViewOpener;
import navigation.Navigator;
import routing.NavigationRequest;
import routing.Interceptor;
import routing.RouteStepCallback;

public class WebViewInterceptor implements Interceptor {

    @Override
    public void intercept(@NonNull NavigationRequest request, @NonNull RouteStepCallback callback) {
        final String url = request.getString("dispatch_url_key");
        if (!url.startsWith("http")) {
            callback.onFailure();
            return;
        }
        Navigator.getService(WebViewOpener.class, "/open_web_view_service")
                .openWebView(request.getContext(), url, request.getParams());
    }
}
