/*
 * Flutter-hosting activity that sets window styling from the skinType URL parameter and passes
 * each Flutter request to the base class first and then to a NativePageRouter. It also relays
 * HomeworkStateHolder events from EventBus to Flutter. An EventReceiver is created in onCreate and
 * unregistered in onDestroy. Each onResume fetches the BizLogPoint for the groupId parameter and
 * starts it, and each onPause stops it.
 */
package com.melsanor.biz.group.detail

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import app.contract.StorageProvider
import app.holder.HomeworkStateHolder
import collection.CollectionUtil2
import com.library.util.NumberUtil
import com.melsanor.business.common.activity.FlutterDefaultLifeRecycleProxyActivity
import com.melsanor.course.common.Skin
import com.melsanor.flutter.channel.model.RequestData
import com.melsanor.flutter.channel.nativepage.NativePageRouter
import com.melsanor.util.WindowUtil
import com.melsanor.util.log.BizLogPoint
import com.melsanor.util.log.BizLogPointCache
import channel.FlutterResponse
import locator.ServiceLocator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupDetailStudentSkinActivity : FlutterDefaultLifeRecycleProxyActivity() {

    private val nativePageHandler = NativePageRouter()
    private lateinit var eventReceiver: EventReceiver
    private var bizLogPoint: BizLogPoint? = null

    /**
     * Returns true as soon as one handler claims the request. The base class is asked first, so a
     * method it handles never reaches the router.
     */
    override fun handleRequest(data: RequestData?, c: FlutterResponse?): Boolean {
        if (super.handleRequest(data, c)) return true
        if (nativePageHandler.handleNativeCall(this, data, c)) return true
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        val gamificationSkin = Skin.of(NumberUtil.parseInt(urlParams["skinType"])).isGamificationSkin
        if (gamificationSkin) {
            // These navigation-bar flags are applied before super.onCreate, while the dark
            // status-bar call runs only after it.
            window.navigationBarColor = Color.TRANSPARENT
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }

        super.onCreate(savedInstanceState)

        if (gamificationSkin) {
            WindowUtil.makeStatusBarsDark(window)
        }

        // EventReceiver registers itself when it is built. The field is lateinit, so onDestroy
        // depends on this line having run.
        eventReceiver = EventReceiver(this)
        proxy.sendSettings(ServiceLocator.getService<StorageProvider>(StorageProvider::class.java).storageSettings)

    }

    override fun onDestroy() {
        super.onDestroy()
        eventReceiver.unregister()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: HomeworkStateHolder) {
        // Only events with state 3 and a non-empty name pass. The name is sent to Flutter under
        // the key sessionId.
        if (event.state == 3
                && !CollectionUtil2.isEmpty(event.name)) {
            val argsMap = mapOf("sessionId" to event.name)
            sendEventToFlutter(
                "sessionSubmittedNotify",
                argsMap,
                null
            )
        }
    }

    override fun onPause() {
        super.onPause()
        bizLogPoint?.stop()
    }

    override fun onResume() {
        super.onResume()
        // The point is fetched again on every resume. groupId must be present as a String, because
        // the cast is not nullable.
        bizLogPoint = BizLogPointCache.getGroupPoint(urlParams["groupId"] as String)
        bizLogPoint?.start()
    }

    /**
     * Holds the EventBus subscription for the activity and forwards each HomeworkStateHolder event
     * to the activity's handler.
     */
    private class EventReceiver constructor(private val activity: GroupDetailStudentSkinActivity) {

        init {
            org.greenrobot.eventbus.EventBus.getDefault().register(this)
        }

        fun unregister() {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEventMainThread(event: HomeworkStateHolder) {
            activity.onEventMainThread(event)
        }
    }
}
