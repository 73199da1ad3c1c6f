/*
 * Adds chainable field setters and getters over RouteRequest, and lets the caller listen through
 * RouteCallback or OnCompleteListener. Both kinds of listener are stored as the request's single
 * UriCallback, so setCallback and setCompletion replace each other and the later call wins. start
 * hands the request to Navigator.
 */
package routing;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import navigation.Navigator;
import uri.UriCallback;
import uri.UriRequest;

/**
 * Route request as built by the dispatch code: a uri plus fields, started through
 * navigation.Navigator.
 */
public class NavigationRequest extends RouteRequest {

    public NavigationRequest(@NonNull Context context, String uri) {
        super(context, uri);
    }

    /**
     * Returns this so calls can be chained.
     */
    public NavigationRequest putExtra(String key, Object value) {
        putField(key, value);
        return this;
    }

    public NavigationRequest putParams(Map<String, ?> params) {
        putFields(params);
        return this;
    }

    public HashMap<String, Object> getParams() {
        return getFields();
    }

    public <T> T getObject(@NonNull Class<T> type, String key) {
        return getField(type, key);
    }

    /**
     * The adapter casts the request it receives to NavigationRequest, so it relies on the request
     * passed back being one.
     */
    public NavigationRequest setCallback(final RouteCallback callback) {
        setUriCallback(new UriCallback() {
            @Override
            public void onComplete(@NonNull UriRequest request) {
                callback.onSuccess((NavigationRequest) request);
            }

            @Override
            public void onError(@NonNull UriRequest request, int errorCode) {
                callback.onFailure((NavigationRequest) request, errorCode);
            }
        });
        return this;
    }

    protected void setCompletion(final OnCompleteListener listener) {
        setUriCallback(new UriCallback() {
            @Override
            public void onComplete(@NonNull UriRequest request) {
                listener.onSuccess((NavigationRequest) request);
            }

            @Override
            public void onError(@NonNull UriRequest request, int errorCode) {
                listener.onError((NavigationRequest) request, errorCode);
            }
        });
    }

    @NonNull
    public OnCompleteListener getOnCompleteListener() {
        // The callback is read once here, so a setCallback after this call is not seen by the
        // returned listener.
        final UriCallback callback = getCallback();
        return new OnCompleteListener() {
            @Override
            public void onSuccess(@NonNull NavigationRequest request) {
                callback.onComplete(request);
            }

            @Override
            public void onError(@NonNull NavigationRequest request, int code) {
                callback.onError(request, code);
            }
        };
    }

    public void start() {
        Navigator.navigate(this);
    }
}
