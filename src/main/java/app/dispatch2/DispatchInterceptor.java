/*
 * Intercepts dispatch requests whose target URL, read from the dispatch_url_key extra, starts with
 * umu, and opens that URL as an activity for result through ActivityRouter. The router's result is
 * then passed on to the step callback. Any other URL fails the step at once.
 */
package app.dispatch2;

import androidx.annotation.NonNull;

import app.bridge.ResultCallback;
import routing.NavigationRequest;
import routing.Interceptor;
import routing.RouteStepCallback;
import route.ActivityRouter;

import java.util.HashMap;

public class DispatchInterceptor implements Interceptor {

    @Override
    public void intercept(@NonNull NavigationRequest request, @NonNull RouteStepCallback callback) {
        final String uri = request.getString("dispatch_url_key");
        if (uri.startsWith("umu")) {
            dispatchRequest(request, callback);
        } else {
            callback.onFailure();
        }
    }

    public static void dispatchRequest(@NonNull NavigationRequest request, @NonNull RouteStepCallback callback) {
        final String uri = request.getString("dispatch_url_key");
        HashMap<String, Object> params = request.getParams();
        // request_code falls back to 0 when the request has none. A successful result reaches the
        // step callback as code 200, and a failed one as onFailure.
        ActivityRouter.openForResult(request.getContext(), uri, params, request.getInt("request_code", 0), new ResultCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(200);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }
}
