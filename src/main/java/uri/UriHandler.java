/*
 * Adapts the generic route handler to uri routing: both base hooks cast their arguments to
 * UriRequest and UriChain, then call the abstract methods.
 */
package uri;

import androidx.annotation.NonNull;

import routing.NavigationRequest;
import routing.BaseRouteHandler;
import routing.RouteStepCallback;

public abstract class UriHandler extends BaseRouteHandler {

    @Override
    protected boolean shouldHandle(@NonNull NavigationRequest request) {
        // The cast throws ClassCastException for requests that are not UriRequests.
        return shouldHandle((UriRequest) request);
    }

    @Override
    protected void handleInternal(@NonNull NavigationRequest request, @NonNull RouteStepCallback callback) {
        dispatch(request, (UriChain) callback);
    }

    protected abstract boolean shouldHandle(@NonNull UriRequest request);

    protected abstract void dispatch(@NonNull UriRequest request, @NonNull UriChain chain);
}
