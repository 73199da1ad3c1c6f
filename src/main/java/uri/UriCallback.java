package uri;

import androidx.annotation.NonNull;

/**
 * Told once how a routed request ended.
 */
public interface UriCallback {
    void onComplete(@NonNull UriRequest request);

    void onError(@NonNull UriRequest request, int errorCode);
}
