/*
 * Error consumer for the enterprise status fetch; its intercept hook always returns false.
 */
package app.certificate

import app.error.FailureConsumer
import app.error.FailureConsumer.ErrorInfo

class EnterpriseStatusErrorHandler:FailureConsumer() {
    override fun onInterceptHandleException(throwable: ErrorInfo): Boolean {
        return false
    }
}
