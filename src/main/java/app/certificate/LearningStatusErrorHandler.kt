/*
 * Error consumer for the learning status call; its intercept hook always returns false.
 */
package app.certificate

import app.error.FailureConsumer
import app.error.FailureConsumer.ErrorInfo

class LearningStatusErrorHandler:FailureConsumer() {
    override fun onInterceptHandleException(throwable: ErrorInfo): Boolean {
        return false
    }
}
