package ixvatec

import app.error.FailureConsumer
import app.error.NoOpConsumer
import app.net.ApiClient
import app.net.applyDefaultSchedulers
import app.network2.ResponseBodyWrapper
import com.library.util.HostUtil
import com.melsanor.support.media.UMULog
import conversion.FlagConverter
import util.validate

object IxvaTecSetup {

    /**
     * Save AI subtitle setup for a session
     *
     * @param sessionId session ID
     * @param applyToLearner apply to learner side
     * @param setupJson AI subtitle setup JSON string
     */
    @JvmStatic
    fun saveIxvaTecSetup(
        sessionId: String,
        applyToLearner: Boolean,
        setupJson: String
    ) {
        // the result of these checks is not used; the request is sent either way
        if (sessionId.validate()) {
            setupJson.validate()
        }

        // Sent to HOST_API_NEW. Nothing is returned to the caller; success and failure are only
        // logged.
        ApiClient.getInstance(HostUtil.HOST_API_NEW)
            .createService(IxvaTecApi::class.java)
            .updateSubtitleSetup(
                sessionId,
                FlagConverter.toInt(applyToLearner),
                setupJson
            )
            .applyDefaultSchedulers()
            .subscribe(
                object : NoOpConsumer<ResponseBodyWrapper>() {
                    override fun accept(result: ResponseBodyWrapper) {
                        UMULog.d("IxvaTecSetup", "saveIxvaTecSetup Success : ${result.body}")
                    }
                },
                object : FailureConsumer() {
                    override fun onInterceptHandleException(throwable: FailureConsumer.ErrorInfo): Boolean {
                        UMULog.e("IxvaTecSetup", "saveIxvaTecSetup Failure : $throwable")
                        // Logs the error, then defers to the default handling to decide whether it
                        // is intercepted.
                        return super.onInterceptHandleException(throwable)
                    }
                }
            )
    }

}
