package routing;

import androidx.annotation.NonNull;

/**
 * Handler of a route. Subclasses override either shouldHandle/handleInternal or
 * shouldProcess/process; a request it does not take goes on through callback.onFailure.
 */
public abstract class BaseRouteHandler {

    public void handle(@NonNull NavigationRequest request, @NonNull RouteStepCallback callback) {
        if (shouldHandle(request)) {
            handleInternal(request, callback);
        } else {
            callback.onFailure();
        }
    }

    protected boolean shouldHandle(@NonNull NavigationRequest request) {
        return shouldProcess(request);
    }

    protected void handleInternal(@NonNull NavigationRequest request, @NonNull RouteStepCallback callback) {
        process(request, callback);
    }

    protected boolean shouldProcess(@NonNull NavigationRequest request) {
        return false;
    }

    protected void process(@NonNull NavigationRequest request, @NonNull RouteStepCallback callback) {
        callback.onFailure();
    }
}
