/*
 * Fetches one group's info over the network and reports progress through callbacks.
 * requestGroupInfo builds a GroupApi client for the HostUtil.HOST_API_NEW host, turns isTeacher
 * into text with FlagConverter and wraps the request in NetworkRxHelper's default schedulers. On
 * subscription onStart fires, then onSuccess or onFailure gets the outcome, and onEnd fires when
 * the stream ends or is cancelled.
 */
package app.group

import app.callbacks.ValueCallback2
import app.callbacks.VoidCallback
import app.error.FailureConsumer
import app.error.NoOpConsumer
import app.net.ApiClient
import app.net.NetworkRxHelper
import com.library.util.HostUtil
import com.melsanor.support.media.UMULog
import conversion.FlagConverter

object GroupInfoRequester {

    fun requestGroupInfo(
        groupId: String,
        isTeacher: Boolean,
        onStart: VoidCallback,
        onEnd: VoidCallback,
        onSuccess: ValueCallback2<GroupInfo>,
        onFailure: ValueCallback2<FailureConsumer.ErrorInfo>,
    ) {
        val groupApi = ApiClient.getInstance(HostUtil.HOST_API_NEW)
            .buildService(GroupApi::class.java)

        NetworkRxHelper.applyDefaultSchedulers(
            groupApi.fetchGroupInfo(
                groupId,
                is_teacher = FlagConverter.toText(isTeacher),
            )
        )
            .doOnSubscribe {
                onStart.callback()
            }
            .doFinally {
                // doFinally runs after the success or failure consumer, so onEnd comes after the
                // outcome callback whenever one fires.
                onEnd.callback()
            }
            .subscribe(object : NoOpConsumer<GroupInfo>() {
                override fun accept(result: GroupInfo) {
                    UMULog.e("requestGroupInfo", "SuccessConsumer " + result)
                    onSuccess.callback(result)
                }
            }, object : FailureConsumer() {
                override fun onInterceptHandleException(throwable: FailureConsumer.ErrorInfo): Boolean {
                    UMULog.e("requestGroupInfo", "FailureConsumer " + throwable)
                    onFailure.callback(throwable)
                    // onFailure has already been told; the superclass still decides whether the
                    // error counts as handled.
                    return super.onInterceptHandleException(throwable)
                }
            })
    }
}
