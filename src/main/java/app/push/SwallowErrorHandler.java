/*
 * Error handler that returns true for every error without doing anything else.
 */
package app.push;

import androidx.annotation.NonNull;

import app.error.FailureConsumer;

class SwallowErrorHandler extends FailureConsumer {

    @Override
    public boolean onInterceptHandleException(@NonNull FailureConsumer.ErrorInfo errorInfo) {
        return true;
    }

}
