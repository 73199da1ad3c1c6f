/*
 * Error consumer for the enterprise course users fetch; its intercept hook always returns false.
 */
package app.certificate

import app.error.FailureConsumer
import app.error.FailureConsumer.ErrorInfo

class EnterpriseStudentsErrorHandler:FailureConsumer() {
    override fun onInterceptHandleException(throwable: ErrorInfo): Boolean {
        return false
    }
}
