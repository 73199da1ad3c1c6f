/*
 * Error handler for a request that may carry a completion callback: on an error it runs the
 * callback if one was given.
 */
package app.push;

import androidx.annotation.NonNull;

import app.error.FailureConsumer;
import app.callbacks.VoidCallback;

class ErrorCallbackHandler extends FailureConsumer {
    final VoidCallback callback;

    ErrorCallbackHandler(VoidCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onInterceptHandleException(@NonNull ErrorInfo errorInfo) {
        if (callback != null) callback.callback();
        // True only when there is no callback, the same value SwallowErrorHandler returns for
        // every error.
        return callback == null;
    }

}
