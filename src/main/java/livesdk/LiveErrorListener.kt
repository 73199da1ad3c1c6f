/*
 * Receives errors by handleType: 1 notify, 2 retry, 3 exit.
 */
package livesdk

interface LiveErrorListener {

    fun onNotifyError(model: LiveErrorModel)

    fun onExitError(model: LiveErrorModel)

    fun onRetryError(model: LiveErrorModel)
}
