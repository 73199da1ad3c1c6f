/*
 * Adapts BaseRouteHandler to canHandle and handleRoute, which take a RouteRequest. handleInternal
 * casts the callback to RouteChain, so it must be called with one, as ActivityRouteTable's Chain
 * is.
 */
package routing;

import androidx.annotation.NonNull;

public abstract class RouteHandler extends BaseRouteHandler {

    @Override
    protected boolean shouldHandle(@NonNull NavigationRequest request) {
        return canHandle(request);
    }

    @Override
    protected void handleInternal(@NonNull NavigationRequest request, @NonNull RouteStepCallback callback) {
        handleRoute(request, (RouteChain) callback);
    }

    protected abstract boolean canHandle(@NonNull RouteRequest request);

    protected abstract void handleRoute(@NonNull RouteRequest request, @NonNull RouteChain chain);
}
