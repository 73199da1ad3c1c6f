/*
 * Base class for upload listeners: subclasses implement the four events, and the constructor
 * prepares a Handler on the main looper that subclasses may use to post work to the UI thread.
 */
package app.firebase;

import android.os.Handler;
import android.os.Looper;

public abstract class UploadCallback {

    protected Handler mainHandler;

    public UploadCallback() {
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public abstract void onSuccess();

    public abstract void onError(String error);

    public abstract void onProgress(long current, long max);

    public abstract void onStart();
}
