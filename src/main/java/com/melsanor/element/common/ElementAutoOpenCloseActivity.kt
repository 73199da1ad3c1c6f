/*
 * Extends the Flutter proxy activity with native page routing and defines a default code constant.
 */
package com.melsanor.element.common

import com.melsanor.business.common.activity.FlutterDefaultLifeRecycleProxyActivity
import com.melsanor.flutter.channel.model.RequestData
import com.melsanor.flutter.channel.nativepage.NativePageRouter
import channel.FlutterResponse

/**
 * 父类未处理的 Flutter 调用交由 [NativePageRouter] 处理
 */
class ElementAutoOpenCloseActivity : FlutterDefaultLifeRecycleProxyActivity() {
    /**
     * One router per activity instance, which receives this activity on each call.
     */
    private val nativePageHandler = NativePageRouter()

    /**
     * Order matters here: the router only sees requests the parent did not handle. A result of
     * false means neither of them handled it.
     */
    override fun handleRequest(requestData: RequestData, response: FlutterResponse): Boolean {
        if (super.handleRequest(requestData, response)) {
            return true
        }

        if (nativePageHandler.handleNativeCall(this, requestData, response)) {
            return true
        }
        return false
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
