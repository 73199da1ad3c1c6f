package router;

import android.content.Context;

import androidx.annotation.NonNull;

import routing.NavigationRequest;

/**
 * A route request as the action classes build it: putValue sets a field, execute starts it.
 */
public class ActionRequest extends NavigationRequest {

    public ActionRequest(@NonNull Context context, String uri) {
        super(context, uri);
    }

    public ActionRequest putValue(String key, Object value) {
        putField(key, value);
        return this;
    }

    public void execute() {
        start();
    }
}
