/*
 * Flutter-hosting activity that stores the skin choice sent by the courseSkinSelected call and
 * passes it back, merged with any given result, when the container finishes.
 */
package com.melsanor.biz.group.detail

import com.melsanor.business.common.activity.FlutterDefaultLifeRecycleProxyActivity
import com.melsanor.flutter.channel.model.RequestData
import channel.FlutterResponse

class GroupSkinSelectActivity : FlutterDefaultLifeRecycleProxyActivity() {

    private val skinParams = HashMap<String, Any>()

    override fun handleRequest(data: RequestData?, c: FlutterResponse?): Boolean {
        if (super.handleRequest(data, c)) return true

        // A null request, or any method other than courseSkinSelected, is left unhandled.
        if (data == null) return false
        if (data.method == "courseSkinSelected") {
            // A later selection overwrites both keys. The skins map is copied into a new HashMap.
            skinParams["selectedSkinId"] = data.args["selectedSkinId"] as Int
            skinParams["skins"] = HashMap(data.args["skins"] as Map<*, *>)
            return true
        }
        return false
    }

    override fun finishContainer(result: MutableMap<String, Any>?) {
        var resultmap = result
        // putAll runs last, so keys in result win over the skin entries when they collide. A null
        // or empty result passes only the skin entries.
        if (resultmap != null && resultmap.isNotEmpty()) {
            skinParams.putAll(resultmap)
        }
        super.finishContainer(skinParams)
    }

}
