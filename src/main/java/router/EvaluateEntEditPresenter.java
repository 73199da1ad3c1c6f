package router;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * A route request as the action classes build it: putValue sets a field, execute starts it.
 */
public class EvaluateEntEditPresenter extends routing.EvaluateEntEditPresenter {

    public EvaluateEntEditPresenter(@NonNull Context context, String uri) {
        super(context, uri);
    }

    public EvaluateEntEditPresenter putValue(String key, Object value) {
        putField(key, value);
        return this;
    }

    public void execute() {
        start();
    }
}
