/*
 * Fetches the learning status for one session as a Flowable; the Retrofit call is built against
 * the HostUtil.HOST_API_NEW host and then passed through NetworkRxHelper.request.
 */
package app.learning

import app.net.ApiClient
import app.net.NetworkRxHelper
import com.library.util.HostUtil
import io.reactivex.rxjava3.core.Flowable

/**
 * 获取学习状态
 */
fun fetchLearningStatus(sessionId: String): Flowable<LearnStatusResponse> {
    // A Retrofit service is built on each call, so nothing is cached between calls.
    return ApiClient.getInstance(HostUtil.HOST_API_NEW)
        .buildService(LearnStatusService::class.java)
        .fetchLearningStatus(sessionId)
        .let { NetworkRxHelper.request(it) }
}
