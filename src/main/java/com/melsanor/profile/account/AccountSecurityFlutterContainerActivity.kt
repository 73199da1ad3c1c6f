/*
 * Hosts a Flutter account-security page and answers its channel requests by calling
 * SessionManager, which is fetched from ServiceLocator on each request. Requests it does not
 * recognise go to the base class. For the PIN and phone-binding requests, it also posts an
 * EventBus event five seconds later. A private EventReceiver is registered in onCreate and
 * unregistered in onDestroy. It receives ProfileChangedEvent and BindTypeHolder events on the main
 * thread and forwards them to the activity, which pushes onProfileChange or onBindingChange to
 * Flutter. The channel reply is sent at once, so a refresh reaches the page later as a separate
 * event.
 */
package com.melsanor.profile.account

import android.os.Bundle
import android.os.Handler
import app.bridge.SessionManager
import channel.FlutterResponse
import com.melsanor.account.R
import com.melsanor.business.common.activity.FlutterDefaultLifeRecycleProxyActivity
import com.melsanor.flutter.channel.model.RequestData
import app.bridge2.ConfigProvider
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus
import app.holder.BindTypeHolder
import app.holder.ProfileChangedEvent
import locator.ServiceLocator
import org.greenrobot.eventbus.ThreadMode
import app.resource.LanguageResources

/**
 * 账户安全页支持桥
 */
class AccountSecurityFlutterContainerActivity : FlutterDefaultLifeRecycleProxyActivity() {

    /**
     * Holds the EventBus subscriber. It is lateinit, so onDestroy relies on onCreate having set
     * it.
     */
    private lateinit var eventReceiver: EventReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventReceiver = EventReceiver(this)
        // Registers a handler built from the ConfigProvider config with the base class's channel
        // dispatcher, after super.onCreate has done the base setup.
        channelDispatcher.registerHandler(ServiceLocator.get(ConfigProvider::class.java).config)
    }

    override fun onDestroy() {
        // Unregisters before the base teardown so that no event posted from here on is forwarded
        // to sendEventToFlutter.
        eventReceiver.unregister()
        super.onDestroy()
    }

    override fun handleRequest(requestData: RequestData, response: FlutterResponse): Boolean {
        when (requestData.method) {
            "openPinDetail" -> {
                ServiceLocator.get(SessionManager::class.java).checkVersion(activity)
                // Handler() binds to the calling thread's looper. After 5000 ms it posts
                // BindTypeHolder(1, false) regardless of what the version check did, which makes
                // the page refresh its binding data.
                Handler().postDelayed(
                    { postBindingChange() }, 5000
                )
                response.success()
            }
            "openBindPhone" -> {
                // Passes type 1 here and 2 for the WeChat request below. Only this phone case
                // schedules a delayed ProfileChangedEvent.
                ServiceLocator.get(SessionManager::class.java).bindAccount(activity, 1)
                Handler().postDelayed(
                    { postProfileChange() }, 5000
                )
                response.success()
            }
            "openBindWechat" -> {
                ServiceLocator.get(SessionManager::class.java).bindAccount(activity, 2)
                response.success()
            }
            "openAccountLogout" -> {
                ServiceLocator.get(SessionManager::class.java).logout(activity)
                response.success()
            }
            "openChangePassword" -> {
                ServiceLocator.get(SessionManager::class.java).openWebView(activity, LanguageResources.getString(R.string.account_change_password))
                response.success()
            }
            else -> {
                // For unknown methods, the base class's result is returned directly and the return
                // true below is skipped.
                return super.handleRequest(requestData, response)
            }
        }
        // Every method matched above counts as handled.
        return true
    }

    private fun postProfileChange() {
        EventBus.getDefault().post(ProfileChangedEvent())
    }

    private fun postBindingChange() {
        EventBus.getDefault().post(BindTypeHolder(1, false))
    }

    /**
     * profile信息刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ProfileChangedEvent?) {
        // Null events are ignored. Otherwise Flutter receives onProfileChange with no arguments.
        event ?: return
        sendEventToFlutter("onProfileChange", null, null)
    }

    /**
     * 绑定信息刷新通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BindTypeHolder?) {
        event ?: return
        sendEventToFlutter("onBindingChange", null, null)
    }

    /**
     * Subscribes to EventBus on construction and forwards both event types to the activity's
     * handlers. The subscription lasts until unregister is called.
     */
    private class EventReceiver(private val activity: AccountSecurityFlutterContainerActivity) {
        init {
            EventBus.getDefault().register(this)
        }

        fun unregister() {
            EventBus.getDefault().unregister(this)
        }

        /**
         * profile信息刷新
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEventMainThread(event: ProfileChangedEvent?) {
            activity.onEventMainThread(event)
        }

        /**
         * 绑定信息刷新通知
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEventMainThread(event: BindTypeHolder?) {
            activity.onEventMainThread(event)
        }
    }
}
