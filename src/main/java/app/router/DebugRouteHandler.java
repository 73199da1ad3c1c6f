/*
 * Routes debug deep links and serves only the error URL, which opens an error screen for a
 * Throwable passed in the request fields. Every other URL, and an error URL without a Throwable,
 * reports 500 to the request's completion listener.
 */
package app.router;

import androidx.annotation.NonNull;

import com.melsanor.debug.ErrorActivity;
import com.melsanor.support.media.UMULog;

import routing.NavigationRequest;
import routing.BaseRouteHandler;
import routing.RouteStepCallback;

import java.util.HashMap;

public class DebugRouteHandler extends BaseRouteHandler {
    @Override
    protected void handleInternal(@NonNull NavigationRequest request, @NonNull RouteStepCallback listener) {
        String mUrl = request.getStringField("dispatch_url_key");
        // Success is signalled through the step callback with 200, while failures bypass that
        // callback and go to the request's own completion listener.
        if (mUrl.startsWith("umu")) {
            HashMap<String, Object> fromMap = request.getFields();
            UMULog.d("DebugUriRouterHandler url: " + mUrl);
            switch (mUrl) {
                case "umu://umu/debug/error":
                    // instanceof is false for a missing or null Exception entry, so that case also
                    // ends in 500 instead of a failed cast.
                    if (fromMap.get("Exception") instanceof Throwable) {
                        ErrorActivity.start(request.getContext(), (Throwable) fromMap.get("Exception"));
                        listener.onComplete(200);
                    } else {
                        request.getOnCompleteListener().onError(request, 500);
                    }
                    break;
                default:
                    request.getOnCompleteListener().onError(request, 500);
                    break;
            }
        } else {
            request.getOnCompleteListener().onError(request, 500);
        }
    }

    @Override
    protected boolean shouldHandle(@NonNull NavigationRequest request) {
        // Claims every request and leaves URL filtering to handleInternal.
        return true;
    }
}
