/*
 * Hosts a Flutter report page for a department learning task's program and answers its one custom
 * channel call by opening a web page. Launcher.launch routes here with the department id, object
 * id and title as route parameters and puts the URL in a bundle under KEY_URL. onCreate reads
 * KEY_URL from the intent's "map" bundle extra, then sends the shared config and a bridge for
 * departmentProgramDetail.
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

/**
 * 院系看板 - 学习任务 - 事件报表
 */
class MitaRenLearningTaskProgramActivity : FlutterDefaultLifeRecycleProxyActivity() {

    private lateinit var shareUrl: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires a non-null KEY_URL in the "map" bundle; otherwise !! throws during onCreate.
        shareUrl = intent.getBundleExtra("map")?.getString("KEY_URL")!!

        proxy.sendSettings((ServiceLocator.get(ConfigProvider::class.java) as ConfigProvider).getConfig())
        proxy.sendSettings(object : BridgeConfig() {
            override fun getSupportedMethods(): List<String> {
                return listOf("departmentProgramDetail")
            }
            override fun handle(
                request: RequestData,
                response: FlutterResponse
            ): Boolean {
                // Returning true marks the call as handled; any other method goes to the base
                // bridge.
                if (request.method == "departmentProgramDetail") {
                    UmuWebActivity.Builder(this@MitaRenLearningTaskProgramActivity, shareUrl).start()
                    return true
                }
                return super.handle(request, response)
            }
        })
    }

    companion object Launcher {

        fun launch(activity: Activity, url: String?, departmentId: String, groupId: String, title: String?) {
            val bundle = Bundle()
            bundle.putString("KEY_URL", url)
            // The route keys are departmentId, objId and objTitle; objTitle may be null here.
            ActivityRouter.navigate(activity,
                MitaRenLearningTaskProgramActivity::class.java,
                "umu://platformManage/department/dashboard/learningTask/program/report",
                mapOf(
                    Pair("departmentId", departmentId),
                    Pair("objId", groupId),
                    Pair("objTitle", title),
                ), 0, bundle, null
            )
        }
    }
}
