/*
 * Fetches a profile URL for a user and a student and hands it to a callback. requestProfileUrl
 * turns a ProfileUrlRequest into query parameters and applies NetworkRxHelper's default
 * schedulers. loadProfileUrl subscribes, shows the host's progress bar on subscribe and hides it
 * in doFinally, which runs after success, error or disposal; a null host skips both. The JvmName
 * makes Java callers see these functions on a ProfileUrlLoader class.
 */
@file:JvmName("ProfileUrlLoader")

package profile

import app.net.ApiClient
import app.net.NetworkRxHelper
import app.callbacks.ValueCallback2
import com.library.util.HostUtil
import com.melsanor.business.network.helper.JsonMapConverter
import com.melsanor.support.media.UMULog
import app.error.FailureConsumer
import app.error.NoOpConsumer
import progress.ProgressBarHost
import io.reactivex.rxjava3.core.Flowable

// 获取 profile_url 并回调给 sc
fun loadProfileUrl(
    umuId: String?,
    studentId: String?,
    host: ProgressBarHost?,
    sc: ValueCallback2<String?>
) {
    requestProfileUrl(umuId, studentId)
        .doOnSubscribe {
            host?.showProgressBar()
        }
        .doFinally { hideProgress(host) }
        .subscribe(object : NoOpConsumer<ProfileUrlResponse>() {
            override fun accept(result: ProfileUrlResponse) {
                // profileUrl may be null when the response omits profile_url.
                sc.callback(result.profileUrl)
            }
        }, object : FailureConsumer() {
            override fun onInterceptHandleException(throwable: FailureConsumer.ErrorInfo): Boolean {
                UMULog.e("getProfileUrl", "failure " + throwable)
                // After logging, whether the error counts as handled is left to FailureConsumer's
                // default.
                return super.onInterceptHandleException(throwable)
            }
        })
}

private fun hideProgress(host: ProgressBarHost?) {
    host?.hideProgressBar()
}

fun requestProfileUrl(umuId: String?, studentId: String?): Flowable<ProfileUrlResponse> {
    val apiClient = ApiClient.getInstance(HostUtil.HOST_API_NEW)
    val service: ProfileService = apiClient.createService(ProfileService::class.java)
    return NetworkRxHelper.applyDefaultSchedulers(
        service.fetchProfileUrl(
            JsonMapConverter.toMap(
                ProfileUrlRequest(
                    umuId,
                    studentId
                )
            )
        )
    )
}
