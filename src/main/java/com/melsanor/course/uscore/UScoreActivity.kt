/*
 * A Flutter-hosted screen for the course score detail route. It sends the group id, and possibly a
 * permission toast, as route parameters. When Flutter sends one of two advice requests, it ends
 * with a result code. Launch it through start, which supplies the PARAM_GROUP_ID extra that
 * getUrlParams depends on.
 */
package com.melsanor.course.uscore

import android.app.Activity
import android.content.Intent
import com.melsanor.R
import com.melsanor.business.common.activity.FlutterDefaultLifeRecycleProxyActivity
import com.melsanor.flutter.channel.model.RequestData
import com.melsanor.util.GroupCache
import app.cooperation.CooperationPermissions
import channel.FlutterResponse
import app.resource.LanguageResources
import role.RoleUtil
import java.util.HashMap

class UScoreActivity : FlutterDefaultLifeRecycleProxyActivity() {

    override fun getUrl(): String {
        return "umu://course/uscore/detail"
    }

    override fun getUrlParams(): Map<String, Any?> {
        // The !! throws if the activity was started without the PARAM_GROUP_ID extra, which start
        // always sets.
        val groupId = intent.getStringExtra("PARAM_GROUP_ID")!!
        val params = HashMap<String, Any>()
        params["groupId"] = groupId
        // Of the four callbacks, the first two do nothing. The last two add a scoreUpDisableToast
        // entry naming the operator or the viewer role.
        CooperationPermissions.dispatchByGroupData(
            GroupCache.findGroup(groupId),
            { onOperatorPermission() },
            { onViewerPermission() },
            { putOperatorToast(params) },
            { putViewerToast(params) }
        )
        return params
    }

    private fun onOperatorPermission() {
        //ignore
    }

    private fun onViewerPermission() {
        //ignore
    }

    private fun putOperatorToast(params: MutableMap<String, Any>) {
        params["scoreUpDisableToast"] = LanguageResources.getFormattedString(R.string.group_user_permission_toast,
            RoleUtil.roleName("operator"))
    }

    private fun putViewerToast(params: MutableMap<String, Any>) {
        params["scoreUpDisableToast"] = LanguageResources.getFormattedString(R.string.group_user_permission_toast,
            RoleUtil.roleName("viewer"))
    }

    override fun handleRequest(
        requestData: RequestData,
        response: FlutterResponse
    ): Boolean {
        val intent = Intent()
        // The arguments are copied into a HashMap so they can go into the Intent as a Serializable
        // extra.
        intent.putExtra("RESULT_ACTION_DATA", HashMap(requestData.args))
        // Example: a request with method "groupAdvice" sets result code 2 and finishes the
        // activity. Any other method falls through to the parent handler.
        if ("elementAdvice" == requestData.method) {
            setResult(RESULT_ACTION_ELEMENT, intent)
            finish()
            return true
        } else if ("groupAdvice" == requestData.method) {
            setResult(RESULT_ACTION_GROUP, intent)
            finish()
            return true
        }
        return super.handleRequest(requestData, response)
    }

    companion object {
        /**
         * These codes are distinct from Activity.RESULT_OK (-1) and RESULT_CANCELED (0), so the
         * caller can tell which advice was chosen.
         */
        const val RESULT_ACTION_ELEMENT = 1
        const val RESULT_ACTION_GROUP = 2
        fun start(activity: Activity, groupId: String, requestCode: Int) {
            val intent = Intent(activity, UScoreActivity::class.java)
            intent.putExtra("PARAM_GROUP_ID", groupId)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
