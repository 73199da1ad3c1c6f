package routing;

import androidx.annotation.NonNull;

/**
 * Completion listener of a request: success, or an error with its code.
 */
public interface OnCompleteListener {
    void onSuccess(@NonNull NavigationRequest request);

    void onError(@NonNull NavigationRequest request, int code);
}
