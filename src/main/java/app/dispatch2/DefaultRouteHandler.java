/*
 * Route handler that accepts every navigation request: shouldProcess always returns true, and
 * process returns without touching the request or its step callback.
 */
package app.dispatch2;

import androidx.annotation.NonNull;

import routing.NavigationRequest;
import routing.BaseRouteHandler;
import routing.RouteStepCallback;

public class DefaultRouteHandler extends BaseRouteHandler {

    @Override
    protected boolean shouldProcess(@NonNull NavigationRequest request) {
        return true;
    }

    @Override
    protected void process(@NonNull NavigationRequest request, @NonNull RouteStepCallback callback) {

    }
}
