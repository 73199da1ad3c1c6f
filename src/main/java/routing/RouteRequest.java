/*
 * Extends UriRequest with typed field getters and a CompletionListener view of its UriCallback.
 * getCompletionListener wraps the callback present at call time. setCompletion replaces that
 * callback with an adapter that casts each request back to RouteRequest, so the request passed
 * back must be one.
 */
package routing;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.HashMap;

import uri.UriCallback;
import uri.UriRequest;

public class RouteRequest extends UriRequest {

    public RouteRequest(@NonNull Context context, String uri) {
        super(context, uri);
    }

    public String getString(String key) {
        return getStringField(key);
    }

    /**
     * Returns defaultValue when the field cannot be read as an int, as far as getIntField does.
     */
    public int getInt(String key, int defaultValue) {
        return getIntField(key, defaultValue);
    }

    public HashMap<String, Object> getExtras() {
        return getFields();
    }

    @NonNull
    public CompletionListener getCompletionListener() {
        // The callback is captured now, so one set later is not reached through the returned
        // listener.
        final UriCallback callback = getCallback();
        return new CompletionListener() {
            @Override
            public void onSuccess(@NonNull RouteRequest request) {
                callback.onComplete(request);
            }

            @Override
            public void onError(@NonNull RouteRequest request, int errorCode) {
                callback.onError(request, errorCode);
            }
        };
    }

    protected void setCompletion(final CompletionListener listener) {
        setUriCallback(new UriCallback() {
            @Override
            public void onComplete(@NonNull UriRequest request) {
                listener.onSuccess((RouteRequest) request);
            }

            @Override
            public void onError(@NonNull UriRequest request, int errorCode) {
                listener.onError((RouteRequest) request, errorCode);
            }
        });
    }
}
