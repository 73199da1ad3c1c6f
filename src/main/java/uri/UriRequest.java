/*
 * Holds one route request: the parsed uri, the caller's context, a map of fields, a result code
 * and an optional listener. Fields go in through protected putters and come out typed. complete
 * stores the code and then reports it through the null-tolerant wrapper that getCallback builds.
 */
package uri;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * A request to open a route: the uri, the caller's context, named fields handed to the target,
 * the result code and the listener told how it ended.
 */
public class UriRequest {
    @NonNull
    private final Context context;
    @NonNull
    private final Uri uri;
    private final HashMap<String, Object> fields = new HashMap<>();
    private int resultCode;
    private UriCallback callback;

    public UriRequest(@NonNull Context context, String uri) {
        this.context = context;
        // A null uri parses as an empty string, so getUri never returns null.
        this.uri = Uri.parse(uri == null ? "" : uri);
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    @NonNull
    public Uri getUri() {
        return uri;
    }

    public HashMap<String, Object> getFields() {
        return fields;
    }

    /**
     * A null value deletes the key, so the map holds no null values.
     */
    protected void putField(String key, Object value) {
        if (value == null) {
            fields.remove(key);
        } else {
            fields.put(key, value);
        }
    }

    protected void putFields(Map<String, ?> values) {
        if (values != null) {
            for (Map.Entry<String, ?> entry : values.entrySet()) {
                putField(entry.getKey(), entry.getValue());
            }
        }
    }

    public <T> T getField(@NonNull Class<T> type, String key) {
        Object value = fields.get(key);
        // A value of another type reads as null instead of throwing. For example, a Long stored
        // under a key makes getIntField return its default.
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public String getStringField(String key) {
        return getField(String.class, key);
    }

    public int getIntField(String key, int defaultValue) {
        Integer value = getField(Integer.class, key);
        return value == null ? defaultValue : value;
    }

    public int getResultCode() {
        return resultCode;
    }

    protected void setUriCallback(UriCallback callback) {
        this.callback = callback;
    }

    /**
     * Never null: tells the listener set on this request, if any.
     */
    @NonNull
    public UriCallback getCallback() {
        // Each call builds a new wrapper, and the wrapper reads the callback field only when it is
        // called. A listener set after getCallback is therefore still reached, and a missing one
        // is skipped.
        return new UriCallback() {
            @Override
            public void onComplete(@NonNull UriRequest request) {
                if (callback != null) {
                    callback.onComplete(request);
                }
            }

            @Override
            public void onError(@NonNull UriRequest request, int errorCode) {
                if (callback != null) {
                    callback.onError(request, errorCode);
                }
            }
        };
    }

    /**
     * Ends this request with the code: 200 reports success, any other code an error.
     */
    public void complete(int code) {
        // The code is stored before the listener runs, so the listener sees it. For example,
        // complete(404) leaves 404 here and calls onError with 404.
        resultCode = code;
        if (code == 200) {
            getCallback().onComplete(this);
        } else {
            getCallback().onError(this, code);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return uri.toString();
    }
}
