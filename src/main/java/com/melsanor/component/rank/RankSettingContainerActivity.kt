/*
 * Handles one Flutter channel method on top of those the base activity handles. If the base class
 * has already handled a request, its answer is returned untouched. For the ranking hide-member
 * setting call, a true hideStatusHasChange argument sets RESULT_OK, which the launching activity
 * receives when this one finishes.
 */
package com.melsanor.component.rank

import android.app.Activity

import com.melsanor.business.common.activity.FlutterDefaultLifeRecycleProxyActivity
import com.melsanor.flutter.channel.model.RequestData

import channel.FlutterResponse

class RankSettingContainerActivity : FlutterDefaultLifeRecycleProxyActivity() {

    override fun handleRequest(requestData: RequestData, response: FlutterResponse): Boolean {
        if (super.handleRequest(requestData, response))
            return true

        when (requestData.method) {
            // rank setting hide data之后 ,返回时需要setResult->ok
            "rankingHideMemberSettingChannel" -> {
                requestData.args?.let { args ->
                    (args["hideStatusHasChange"] as Boolean).apply {
                        if (this) {
                            setResult(Activity.RESULT_OK)
                        }
                    }
                }
                // The call counts as handled even when args is null.
                return true
            }
        }

        return false
    }

    companion object {
        const val defaultCode = 0
    }

}
