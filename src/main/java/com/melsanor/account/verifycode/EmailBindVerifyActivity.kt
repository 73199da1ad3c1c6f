/*
 * Flutter-backed email binding verification screen that passes the analytics settings to the
 * Flutter side through proxy once the base activity is created.
 */
package com.melsanor.account.verifycode

import android.os.Bundle
import com.melsanor.business.common.activity.FlutterDefaultLifeRecycleProxyActivity
import app.contract.AnalyticsProvider
import locator.ServiceLocator

class EmailBindVerifyActivity : FlutterDefaultLifeRecycleProxyActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        proxy.sendSettings(ServiceLocator.get(AnalyticsProvider::class.java).analyticsSettings)
    }

    companion object {
        const val DEFAULT_STATUS: Int = 0
    }
}
