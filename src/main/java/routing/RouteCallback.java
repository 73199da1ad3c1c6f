/*
 * Caller-facing outcome of a NavigationRequest set through setCallback: success, or failure with
 * its code.
 */
package routing;

import androidx.annotation.NonNull;

public interface RouteCallback {
    void onSuccess(@NonNull NavigationRequest request);

    void onFailure(@NonNull NavigationRequest request, int code);
}
