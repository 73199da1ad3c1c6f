/*
 * Hosts a Flutter department program detail page and answers its departmentProgramDetail channel
 * call by opening the stored URL in a web activity. Launcher.launch passes the department id,
 * project id and title as route parameters and puts the URL in a bundle under KEY_URL. onCreate
 * reads that URL from the "map" bundle extra before sending the shared config and then the bridge.
 */
package com.melsanor.mitaren.subpage

import android.app.Activity
import android.os.Bundle
import app.contract.ConfigProvider
import app.router3.BridgeConfig
import com.melsanor.activity.web.activity.UmuWebActivity
import com.melsanor.business.common.activity.FlutterDefaultLifeRecycleProxyActivity
import com.melsanor.flutter.channel.model.RequestData
import channel.FlutterResponse
import route.ActivityRouter
import locator.ServiceLocator

class MitaRenProgramDetailActivity: FlutterDefaultLifeRecycleProxyActivity() {

    private lateinit var shareUrl: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to an empty URL if the "map" bundle or its KEY_URL entry is absent or null.
        // Launcher.launch may pass a null url.
        shareUrl = intent.getBundleExtra("map")?.getString("KEY_URL") ?: ""

        // The app-wide config from ServiceLocator is sent first, and the bridge that handles the
        // page's custom call follows it.
        proxy.sendSettings((ServiceLocator.get(ConfigProvider::class.java) as ConfigProvider).getConfig())
        proxy.sendSettings(object : BridgeConfig() {
            override fun getSupportedMethods(): List<String> {
                return listOf("departmentProgramDetail")
            }
            override fun handle(
                request: RequestData,
                response: FlutterResponse
            ): Boolean {
                // Only this method is claimed; returning true ends handling, and other methods
                // fall through to the base bridge.
                if (request.method == "departmentProgramDetail") {
                    UmuWebActivity.Builder(this@MitaRenProgramDetailActivity, shareUrl).start()
                    return true
                }
                return super.handle(request, response)
            }
        })
    }

    companion object Launcher {

        fun launch(activity: Activity, url: String?, departmentId: String, projectId: String, title: String) {
            val bundle = Bundle()
            bundle.putString("KEY_URL", url)
            // The parameter keys use the ID spelling (departmentID, projectID), unlike
            // departmentId and objId in the learning task report route, so the two parameter maps
            // are not interchangeable.
            ActivityRouter.navigate(activity,
                MitaRenProgramDetailActivity::class.java,
                "umu://platformManage/department/dashboard/program/detail",
                mapOf(
                    Pair("departmentID", departmentId),
                    Pair("projectID", projectId),
                    Pair("projectTitle", title),
                ), 0, bundle, null
            )
        }
    }
}
