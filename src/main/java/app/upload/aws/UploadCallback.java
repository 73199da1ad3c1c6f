/*
 * Abstract receiver of upload progress, an error message and the final value; mainHandler is bound
 * to the main looper so subclasses can post work there.
 */
package app.upload.aws;

import android.os.Handler;
import android.os.Looper;

/**
 * Aws Upload Callback
 *
 */
public abstract class UploadCallback {

    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract void onProgress(long current,long total);

    public abstract void onError(String msg);

    public abstract void onComplete(String value);

}
