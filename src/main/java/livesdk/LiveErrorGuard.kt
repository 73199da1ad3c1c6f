/*
 * Turns numeric live SDK error codes into LiveErrorModel instances and sends each one either to
 * the LiveErrorListener or to a toast or dialog. reportError acts only while the guard is enabled,
 * the screen is resumed and no error is already with the listener; it then handles the model on
 * the UI thread. Once a model reaches the listener, errorReported blocks further reports until
 * onRetryResult is called with 0. A failed retry comes back through onRetryResult, which turns the
 * model into a display-only error once its retries are used up.
 */
package livesdk

import android.content.Context
import androidx.annotation.UiThread
import app.callbacks.ValueCallback2
import app.error.FailureConsumer
import app.resource.LanguageResources
import com.library.util.OS
import com.melsanor.live.R
import logging2.SentryReporter

class LiveErrorGuard(
    private val parentId: String,
    private val parentType: String,
    private val context: Context,
    private val handler: LiveErrorListener
) {
    /**
     * Set through setEnabled and false at first, so no code is handled until the guard is enabled.
     */
    private var enabled: Boolean = false
    /**
     * Tracks onResume and onPause so that no error UI is raised while the screen is paused.
     */
    private var resumed: Boolean = false
    /**
     * True from the moment a model goes to the listener until onRetryResult(0, ...); while it is
     * set, reportError drops every code.
     */
    private var errorReported = false


    /**
     * Maps a code to a model built from (retryTotal, title, content, showType, handleType). For
     * example, 1009 gives two retries, a dialog and handleType 2, so it goes to onRetryError.
     * Codes that are not listed return null and are ignored.
     */
    private fun createErrorModel(errType: Int): LiveErrorModel? {
        val errModel: LiveErrorModel?
        when (errType) {
            -10086 -> {
                errModel = LiveErrorModel(2, "测试", "我是测试机器人", 2, 1)
            }
            -10087 -> {
                errModel = LiveErrorModel(2, "测试", "我是测试机器人", 2, 2)
            }
            -10088 -> {
                errModel = LiveErrorModel(2, "测试", "我是测试机器人", 2, 3)
            }

            1009,
            1012
            -> {
                val title = LanguageResources.getString(R.string.live_device_error)
                val content = LanguageResources.getString(R.string.live_device_error_exit_live_and_retry)
                errModel =
                    LiveErrorModel(2, title, content, 2, 2)

            }

            // With handleType 0 and showType 2, the listener is skipped and ErrorDialogs shows a
            // dialog whose button finishes the activity.
            112
            -> {
                val title = LanguageResources.getString(R.string.live_network_error)
                val content =
                    LanguageResources.getString(R.string.live_network_error_exit_live_and_retry)
                errModel =
                    LiveErrorModel(0, title, content, 2, 0)

            }

            // With handleType 0 and showType 1, only a toast appears: no listener call and no
            // retries.
            111
            -> {
                val content = LanguageResources.getString(R.string.live_network_error_please_wait)
                errModel =
                    LiveErrorModel(0, "", content, 1, 0)
            }
            123
            -> {

                val title = LanguageResources.getString(R.string.live_network_error)
                val content =
                    LanguageResources.getString(R.string.live_network_error_exit_live_and_retry)
                errModel =
                    LiveErrorModel(0, title, content, 2, 0)

            }

            121
            -> {
                val title = LanguageResources.getString(R.string.live_network_error)
                val content =
                    LanguageResources.getString(R.string.live_network_error_exit_live_and_retry)
                errModel =
                    LiveErrorModel(0, title, content, 2, 0)
            }
            19
            -> {
                val title = LanguageResources.getString(R.string.live_network_error)
                val content =
                    LanguageResources.getString(R.string.live_network_error_exit_live_and_retry)
                errModel =
                    LiveErrorModel(2, title, content, 2, 2)
            }

            1010
            -> {
                val title = LanguageResources.getString(R.string.live_device_error)
                val content =
                    LanguageResources.getString(R.string.live_device_error_exit_live_and_retry)
                errModel =
                    LiveErrorModel(2, title, content, 2, 2)

            }

            1013
            -> {
                val title = LanguageResources.getString(R.string.live_device_error)
                val content =
                    LanguageResources.getString(R.string.live_device_error_exit_live_and_retry)
                errModel =
                    LiveErrorModel(2, title, content, 2, 2)

            }

            // Unlike most of the device errors, this one uses handleType 1, so the listener gets
            // onNotifyError.
            1008
            -> {
                val title = LanguageResources.getString(R.string.live_device_error)
                val content =
                    LanguageResources.getString(R.string.live_device_error_exit_live_and_retry)
                errModel =
                    LiveErrorModel(2, title, content, 2, 1)

            }
            1011
            -> {

                val title = LanguageResources.getString(R.string.live_device_error)
                val content =
                    LanguageResources.getString(R.string.live_device_error_exit_live_and_retry)
                errModel = LiveErrorModel(2, title, content, 2, 1)

            }
            1005 -> {
                val title = LanguageResources.getString(R.string.live_device_error)
                val content =
                    LanguageResources.getString(R.string.live_device_error_exit_live_and_retry)
                errModel = LiveErrorModel(2, title, content, 2, 1)

            }

            1001

            -> {
                val title = LanguageResources.getString(R.string.live_device_error)
                val content =
                    LanguageResources.getString(R.string.live_device_error_exit_live_and_retry)
                errModel = LiveErrorModel(2, title, content, 2, 2)

            }

            6, 22 -> {
                val title = LanguageResources.getString(R.string.live_network_error)
                val content =
                    LanguageResources.getString(R.string.live_network_error_exit_live_and_retry)
                errModel = LiveErrorModel(2, title, content, 2, 2)
            }

            // Permission errors show literal text as a toast rather than a LanguageResources
            // string.
            9 -> errModel = LiveErrorModel(0, "", "No audio permissions", 1, 0)
            // Its handleType of 3 sends this network error to onExitError.
            102 -> {
                val title = LanguageResources.getString(R.string.live_network_error)
                val content =
                    LanguageResources.getString(R.string.live_network_error_exit_live_and_retry)
                errModel = LiveErrorModel(2, title, content, 2, 3)
            }
            1501 -> errModel = LiveErrorModel(0, "", "No Camera permissions", 1, 0)
            103 -> {
                val title = LanguageResources.getString(R.string.live_server_busy)
                val content =
                    LanguageResources.getString(R.string.live_server_busy_exit_live_and_retry)
                errModel = LiveErrorModel(2, title, content, 2, 2)
            }
            else -> errModel = null
        }
        return errModel
    }

    @UiThread
    private fun handleError(errorModel: LiveErrorModel) {
        // Every model is logged to Sentry before it is routed, including models that are only
        // shown as a toast.
        SentryReporter.reportError(
            "LIVE_SDK_LOG",
            "ERROR_GUARD",
            "handleError model --> $errorModel",
            "error"
        )
        // handleType 1 to 3 marks the error as reported and hands it to the listener. Any other
        // value falls through to display by showType, where 1 is a toast, 2 is a dialog and
        // anything else shows nothing.
        when (errorModel.handleType) {
            1 -> {
                errorReported = true
                handler.onNotifyError(errorModel)
            }
            2 -> {
                errorReported = true
                handler.onRetryError(errorModel)
            }
            3 -> {
                errorReported = true
                handler.onExitError(errorModel)
            }
            else -> {
                // Only errors that are not handed to the listener are shown to the user
                when (errorModel.showType) {
                    1 -> {
                        ErrorDialogs.showToast(errorModel)
                    }
                    2 -> {
                        ErrorDialogs.showErrorDialog(context, errorModel)
                    }
                    else -> {
                    }
                }
            }
        }
    }


    /**
     * Called with errType 0, it clears errorReported so new codes are accepted again. Any other
     * errType counts one retry on the given model and routes the model again.
     */
    fun onRetryResult(errType: Int, errModel: LiveErrorModel) {
        if (errType == 0) {
            errorReported = false
        } else {
            // canRetry counts up on each call. With retryTotal 2, the third failed result returns
            // false, handleType becomes 0, and the model is shown by its showType instead of going
            // back to the listener. errorReported stays true in that case.
            if (!errModel.canRetry()) {
                errModel.handleType = 0
                SentryReporter.reportError(
                    "LIVE_SDK_LOG",
                    "ERROR_GUARD",
                    "retry failed --> $errModel",
                    "error"
                )
            }
            handleError(errModel)
        }
    }

    fun reportError(type: Int) {
        if (enabled && resumed && !errorReported) {
            val errModel = createErrorModel(type)
            // A model with both handleType and showType at 0 would do nothing, so it is not
            // posted.
            if (errModel != null && (errModel.handleType != 0 || errModel.showType != 0)) {
                OS.runOnUiThread {
                    // Checked again on the UI thread because an earlier posted report may have set
                    // errorReported after this call passed the first check.
                    if (!errorReported) {
                        handleError(errModel)
                    }
                }
            }
        }
    }

    /**
     * Passes this guard's parent id and type to LiveStartRequester; sc or fc receives the outcome.
     */
    fun requestStart(
        sc: ValueCallback2<LiveStartResult>,
        fc: ValueCallback2<FailureConsumer.ErrorInfo>
    ) {
        LiveStartRequester.requestLiveStart(parentId, parentType, sc, fc)
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * reportError acts only between onResume and onPause.
     */
    fun onResume() {
        this.resumed = true
    }

    fun onPause() {
        this.resumed = false
    }
}
