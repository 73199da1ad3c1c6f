/*
 * Success and error callbacks of a RouteRequest, which RouteRequest bridges to and from its
 * UriCallback.
 */
package routing;

import androidx.annotation.NonNull;

public interface CompletionListener {
    void onSuccess(@NonNull RouteRequest request);

    void onError(@NonNull RouteRequest request, int errorCode);
}
