/*
 * Chainable NavigationRequest for opening a page: each typed setter stores its value through
 * putField under the given key and returns this PageRequest, so calls chain without casts. The
 * typed overloads only narrow what callers may pass; all of them share one field store.
 */
package navigation;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import router.ActivityRouteTable;

import java.io.Serializable;

import routing.CompletionListener;
import routing.NavigationRequest;
import routing.OnCompleteListener;

/**
 * Request that opens a page with typed extras; every extra reaches the target intent.
 */
public class PageRequest extends NavigationRequest {

    public PageRequest(@NonNull Context context, String uri) {
        super(context, uri);
    }

    /**
     * The request code is kept as an ordinary field under ActivityRouteTable.REQUEST_CODE.
     */
    public PageRequest setRequestCode(int requestCode) {
        putField(ActivityRouteTable.REQUEST_CODE, requestCode);
        return this;
    }

    /**
     * Overrides the base putExtra to route values through putField like the typed setters, and
     * narrows the return type so chains keep PageRequest.
     */
    @Override
    public PageRequest putExtra(String key, Object value) {
        putField(key, value);
        return this;
    }

    public PageRequest putInt(String key, int value) {
        putField(key, value);
        return this;
    }

    public PageRequest putLong(String key, long value) {
        putField(key, value);
        return this;
    }

    public PageRequest putBoolean(String key, boolean value) {
        putField(key, value);
        return this;
    }

    public PageRequest putString(String key, String value) {
        putField(key, value);
        return this;
    }

    public PageRequest putSerializable(String key, Serializable value) {
        putField(key, value);
        return this;
    }

    public PageRequest putParcelable(String key, Parcelable value) {
        putField(key, value);
        return this;
    }

    public PageRequest putBundle(String key, Bundle value) {
        putField(key, value);
        return this;
    }

    /**
     * Both listener kinds are handed to setCompletion; these two setters differ only in the
     * listener type they accept.
     */
    public PageRequest setOnCompleteListener(OnCompleteListener listener) {
        setCompletion(listener);
        return this;
    }

    public PageRequest setCompletionListener(CompletionListener listener) {
        setCompletion(listener);
        return this;
    }
}
