/*
 * Hosts the exam grade book Flutter page and reloads its list after a matching student event.
 * Flutter calls go to the base activity first and then to the native page router. A helper
 * receiver forwards EventBus events on the main thread. A matching event only sets a flag, and the
 * reload is sent to Flutter on the next onRestart.
 */
package com.melsanor.element.exam

import android.os.Bundle
import android.text.TextUtils
import channel.FlutterResponse
import com.melsanor.business.common.activity.FlutterDefaultLifeRecycleProxyActivity
import com.melsanor.flutter.channel.model.RequestData
import com.melsanor.flutter.channel.nativepage.NativePageRouter
import app.holder.ExaminationStudentHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 考试 成绩记录
 */
class ExaminationGradeBookActivity : FlutterDefaultLifeRecycleProxyActivity() {

    private val nativePageChannel = NativePageRouter()
    private lateinit var eventReceiver: EventReceiver

    /**
     * 收到当前 sessionId 的事件后，返回页面时需要刷新列表
     */
    private var needsRefresh = false

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Returns true as soon as one handler claims the call, and false leaves the request unhandled.
     */
    override fun handleRequest(requestData: RequestData, response: FlutterResponse): Boolean {
        if (super.handleRequest(requestData, response)) {
            return true
        }
        if (nativePageChannel.handleNativeCall(this, requestData, response)) {
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receiver registers with EventBus in its constructor and keeps a reference to this
        // activity until unregister is called in onDestroy.
        eventReceiver = EventReceiver(this)
    }

    override fun onDestroy() {
        eventReceiver.unregister()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ExaminationStudentHolder?) {
        if (event == null) return

        val urlParams = urlParams
        // 这里获取的 sessionId 可能为空
        val keySessionId = urlParams["sessionId"]?.toString()
        // An empty event name never matches, and a null or missing sessionId parameter never
        // equals a non-empty name, so neither case sets the flag.
        if (!TextUtils.isEmpty(event.name) && event.name == keySessionId) {
            needsRefresh = true
        }
    }

    override fun onRestart() {
        super.onRestart()
        // The flag is cleared before sending, so several matching events while the page was away
        // produce a single reload.
        if (needsRefresh) {
            needsRefresh = false
            sendEventToFlutter("callByNativeRefreshGradeBookList", null, null)
        }
    }

    private class EventReceiver(
        private val activity: ExaminationGradeBookActivity
    ) {

        init {
            EventBus.getDefault().register(this)
        }

        fun unregister() {
            EventBus.getDefault().unregister(this)
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEventMainThread(event: ExaminationStudentHolder) {
            activity.onEventMainThread(event)
        }
    }
}
