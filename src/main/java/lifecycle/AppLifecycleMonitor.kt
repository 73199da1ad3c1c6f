/*
 * Registers an app-wide listener that reacts to activity resumes and to the whole app returning to
 * the foreground. Both callbacks first ask the StatusCheck service from ServiceLocator and do
 * nothing if the check fails. A resume refreshes the auth cookie. A return to the foreground may
 * report the top page and refresh media parameters, splash data and RTH data, depending on how
 * long the top BaseActivity stayed in the background.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import app.lifecycle.ActivityLifecycleListener
import app.lifecycle.AppLifecycleManager
import app.source.auth.AuthCookieManager
import com.library.base.BaseActivity
import com.library.base.XApplication
import com.library.util.OS
import com.melsanor.business.StatusCheck
import com.melsanor.constants.GroupSessionUtil
import com.melsanor.http.HttpRequestData
import com.melsanor.view.rth.RthDataManager
import locator.ServiceLocator
import tracking.ActivityHelper

/**
 * App 级前后台监听器。
 *
 * 负责注册生命周期回调，并在页面恢复、App 回到前台时触发刷新逻辑。
 *
 * 注意：
 * 这里监听的是“应用级”的前后台变化，而不是单个页面的 onResume/onPause。
 */
object AppLifecycleMonitor {
    /**
     * 注册应用级生命周期监听。
     */
    fun register() {
        AppLifecycleManager.instance.addLifecycleListener(ForegroundCallbacks())
    }

    /**
     * 应用级生命周期监听实现。
     */
    private class ForegroundCallbacks : ActivityLifecycleListener() {
        /**
         * Activity 恢复时触发。
         *
         * 这里用于在页面恢复时启动普通的状态刷新（通过状态校验器决定是否触发）
         *
         * @param activity 当前恢复的 Activity
         */
        override fun onActivityResumed(activity: Activity) {
            super.onActivityResumed(activity)
            if (ServiceLocator.get(StatusCheck::class.java).check()) {
                AuthCookieManager.getInstance().refresh()
            }
        }

        /**
         * App 从后台切到前台时触发。
         *
         * 仅在状态校验通过时：
         * 1. 若离开后台超过 5 分钟，延迟上报前台页面，并刷新媒体参数和 splash 数据；
         * 2. 若离开后台超过 RTH 的调用周期，触发 RTH 数据刷新。
         *
         * @param app 当前应用实例
         */
        override fun onApplicationForeground(app: Application) {
            // Only a BaseActivity can report its background time, so any other top activity is
            // treated as null.
            val activity = if (XApplication.getInstance().topActivity is BaseActivity) {
                XApplication.getInstance().topActivity as BaseActivity
            } else {
                null
            }
            if (ServiceLocator.get(StatusCheck::class.java).check()) {
                if (activity == null || activity.shouldRunNormalForegroundRoutine()) {
                    // 5 * 60 * 1000 = 300000 ms. A null activity passes the check above but fails
                    // here, so nothing in this block runs without a BaseActivity.
                    if (activity?.backgroundTimeLongerThan(5 * 60 * 1000L) == true) {
                        // The report runs 1000 ms later and reads the top activity again at that
                        // moment, not the one checked here.
                        OS.delayRun({ reportCurrentActivity() }, 1 * 1000L)
                        HttpRequestData.httpMediaParam(activity)
                        // splash
                        GroupSessionUtil.loadSplashInfo()
                    }
                }
                val callCycleMs = RthDataManager.callCycleMs
                // A cycle of 0 or less turns this refresh off, and a null activity never triggers
                // it.
                if (callCycleMs > 0 && activity?.backgroundTimeLongerThan(callCycleMs) == true) {
                    RthDataManager.load(null)
                }
            }
        }

        /**
         * 上报当前前台页面。
         */
        private fun reportCurrentActivity() {
            val activity = XApplication.getInstance().topActivity
            ActivityHelper.report(activity)
        }
    }
}
