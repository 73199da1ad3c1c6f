/*
 * Flutter-backed email registration verification screen, opened by start with the email and
 * password as route options. handleRequest takes the registerCallback method for itself. It marks
 * the privacy policy for display on splash, reports the data argument as JSON to the session
 * manager, and updates the cookie when the host matches. It then answers success. Any other method
 * goes to the base handler.
 */
package com.melsanor.account.verifycode

import android.app.Activity
import app.bridge.SessionManager
import channel.FlutterResponse
import com.library.base.Marker
import com.library.util.JsonUtil
import com.melsanor.business.common.activity.FlutterDefaultLifeRecycleProxyActivity
import com.melsanor.flutter.channel.model.RequestData
import com.melsanor.support.media.UMULog
import com.melsanor.util.AppPreferences
import route.ActivityRouter
import locator.ServiceLocator
import app.session.SessionManager as CookieUpdater

class EmailRegisterVerifyActivity : FlutterDefaultLifeRecycleProxyActivity(), Marker {

    override fun handleRequest(request: RequestData, response: FlutterResponse): Boolean{
        if ("registerCallback" == request.method) {
            // A missing or non-map data argument makes this cast throw before any preference,
            // report or cookie change happens; host and token may be absent.
            val data = request.args["data"] as Map<String, Any>
            val host = request.args["host"] as String?
            val cookie = request.args["token"] as String?
            AppPreferences.getInstance().put("privacyPolicyDisplayOnSplash", true)
            ServiceLocator.get(SessionManager::class.java).reportEvent(this@EmailRegisterVerifyActivity, JsonUtil.map2Json(data), null, null)
            UMULog.d("onEmailRegisterVerify", "onMethodCall $host")
            CookieUpdater.updateCookieIfHostMatches(cookie, host)
            response.success()
            return true
        }
        return super.handleRequest(request, response)
    }

    companion object {

        fun start(activity: Activity, email: String, password: String) {
            ActivityRouter.open(activity, EmailRegisterVerifyActivity::class.java, "umu://register/email/verify", mapOf(
                "email" to email,
                "passWord" to password
            ), 0, null)
        }

    }
}
