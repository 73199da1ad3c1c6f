/*
 * Starts a live session over the network. It builds the LiveApi service for the new API host, runs
 * startLive through the default schedulers, and passes either the live_stream object to sc or the
 * error info to fc.
 */
package livesdk

import app.callbacks.ValueCallback2
import app.error.FailureConsumer
import app.error.NoOpConsumer
import app.net.ApiClient
import app.net.NetworkRxHelper
import com.library.util.HostUtil
import com.melsanor.support.media.UMULog

object LiveStartRequester {

    fun requestLiveStart(
        parentId: String,
        parentType: String,
        sc: ValueCallback2<LiveStartResult>,
        fc: ValueCallback2<FailureConsumer.ErrorInfo>
    ) {
        val service = ApiClient.getInstance(HostUtil.HOST_API_NEW)
            .createService(LiveApi::class.java)
        NetworkRxHelper
            .applyDefaultSchedulers(service.startLive(parentId, parentType))
            .subscribe(object : NoOpConsumer<LiveStartResponse>() {
                override fun accept(t: LiveStartResponse) {
                    // The !! makes a response without resource_data or live_stream throw here
                    // instead of passing null to sc.
                    sc.callback(t.resourceData!!.getLiveStream()!!)
                }
            }, object : FailureConsumer() {
                override fun onInterceptHandleException(throwable: ErrorInfo): Boolean {
                    UMULog.e("LiveSecretManager", throwable.toString())
                    fc.callback(throwable)
                    // Returns the base class's result, so FailureConsumer's own handling still
                    // applies after fc has run.
                    return super.onInterceptHandleException(throwable)
                }
            })
    }
}
