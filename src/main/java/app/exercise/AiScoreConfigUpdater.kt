/*
 * Fetches the exercise configuration from the HOST_M service and saves the response body through
 * AIScoreConfigStore. requestExerciseConfig builds the Retrofit call and wraps it with
 * NetworkRxHelper.request; updateAiScoreConfig subscribes to that Observable, saving the body on
 * success and logging any failure before the default handling.
 */
@file:JvmName("AiScoreConfigUpdater")

package app.exercise

import aiscore.AIScoreConfigStore
import app.error.FailureConsumer
import app.error.NoOpConsumer
import app.net.ApiClient
import app.net.NetworkRxHelper
import app.network2.ResponseBodyWrapper
import com.library.util.HostUtil
import com.melsanor.support.media.UMULog
import io.reactivex.rxjava3.core.Observable

fun requestExerciseConfig(): Observable<ResponseBodyWrapper> {
    return NetworkRxHelper.request(
        ApiClient.getInstance(HostUtil.HOST_M).buildService(
            ExerciseConfigService::class.java
        ).fetchExerciseConfig(System.currentTimeMillis())
    )
}

fun updateAiScoreConfig() {
    requestExerciseConfig()
        .subscribe(object : NoOpConsumer<ResponseBodyWrapper>() {
            @Throws(Exception::class)
            override fun accept(t: ResponseBodyWrapper) {
                super.accept(t)
                UMULog.d("updateAiScoreConfig " + Thread.currentThread().name)
                // Nothing is saved when the body is null.
                t.body?.let { AIScoreConfigStore.getInstance().saveJson(it) }
            }
        }, object : FailureConsumer() {
            override fun onInterceptHandleException(throwable: FailureConsumer.ErrorInfo): Boolean {
                UMULog.e("updateAiScoreConfig $throwable")
                return super.onInterceptHandleException(throwable)
            }
        })
}
