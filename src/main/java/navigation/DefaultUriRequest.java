/*
 * Chainable NavigationRequest whose setters store each value with putField and return this; the
 * request code is kept as an ordinary field under ActivityRouteTable.REQUEST_CODE.
 */
package navigation;

import android.content.Context;

import androidx.annotation.NonNull;

import router.ActivityRouteTable;

import routing.NavigationRequest;
import uri.UriCallback;

public class DefaultUriRequest extends NavigationRequest {

    public DefaultUriRequest(@NonNull Context context, String uri) {
        super(context, uri);
    }

    public DefaultUriRequest setRequestCode(int requestCode) {
        putField(ActivityRouteTable.REQUEST_CODE, requestCode);
        return this;
    }

    public DefaultUriRequest putInt(String key, int value) {
        putField(key, value);
        return this;
    }

    public DefaultUriRequest putString(String key, String value) {
        putField(key, value);
        return this;
    }

    /**
     * Wraps setUriCallback so the call can stay in a chain.
     */
    public DefaultUriRequest setCallback(UriCallback callback) {
        setUriCallback(callback);
        return this;
    }
}
