/*
 * Flutter-backed multi-factor authentication screen. start opens it through the router with the
 * type, session code and data as options, and onCreate passes the analytics settings to the
 * Flutter side through proxy once the base activity is created.
 */
package com.melsanor.account.mfa

import android.content.Context
import android.os.Bundle
import com.melsanor.account.utils.MFAManager
import com.melsanor.business.common.activity.FlutterDefaultLifeRecycleProxyActivity
import app.contract.AnalyticsProvider
import route.ActivityRouter
import locator.ServiceLocator

class MultiFactorAuthenticationActivity : FlutterDefaultLifeRecycleProxyActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        proxy.sendSettings(ServiceLocator.get(AnalyticsProvider::class.java).analyticsSettings)
    }

    companion object {

        fun start(context: Context, type: MFAManager.AuthenticationType, sessionCode: String, data: String) {
            // The type is sent as its enum name in lowercase, so an entry named EMAIL becomes
            // "email".
            val options = mapOf(
                "type" to type.name.lowercase(),
                "session_code" to sessionCode,
                "data" to data,
            )
            ActivityRouter.open(context, MultiFactorAuthenticationActivity::class.java, "umu://login/mfa", options, 0, null)
        }
    }
}
