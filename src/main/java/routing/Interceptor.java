package routing;

import androidx.annotation.NonNull;

/**
 * Runs before a route's handler: calls callback.onFailure to let the request go on, or ends it
 * with callback.onSuccess.
 */
public interface Interceptor {
    void intercept(@NonNull NavigationRequest request, @NonNull RouteStepCallback callback);
}
