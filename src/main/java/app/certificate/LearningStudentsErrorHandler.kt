/*
 * Error consumer for the learning students call; its intercept hook always returns false.
 */
package app.certificate

import app.error.FailureConsumer
import app.error.FailureConsumer.ErrorInfo

class LearningStudentsErrorHandler:FailureConsumer(){
    override fun onInterceptHandleException(throwable: ErrorInfo): Boolean {
        return false
    }
}
