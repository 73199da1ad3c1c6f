/*
 * Transparent Flutter host that serves two practice requests and answers them later through
 * EventBus. Both requests save their FlutterResponse in pendingResponse. Uploading a video hands
 * the element id to openHomeworkSubmit. Starting a practice loads the element through
 * HomeworkSubmitViewModel, shows a MivoViaPromptPopup and then opens the practice submit page with
 * the chosen switch. A MainThreadEvent reaching EventReceiver, which is registered in onCreate and
 * unregistered in onDestroy, completes the saved response with success.
 */
package com.melsanor.main.use.practice

import app.mivovia.MivoViaPromptPopup
import android.os.Bundle
import channel.FlutterResponse
import com.library.util.OS
import com.melsanor.activity.session.normal.show.homework.student.submit.bean.LimitParameterBean
import com.melsanor.base.FlutterTransparentActivity
import com.melsanor.bean.ElementDataBean
import com.melsanor.business.common.resource.ResourceImageBean
import com.melsanor.flutter.channel.model.RequestData
import com.melsanor.support.media.UMULog
import com.melsanor.util.ActivityNavigator
import app.contract.AuthProvider
import app.contract.EventReporter
import app.contract.NetworkProvider
import app.contract.StorageProvider
import app.contract.TrackingProvider
import event.MainThreadEvent
import app.homework5.ElementLoadView
import app.homework5.openHomeworkSubmit
import app.homework5.HomeworkSubmitViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import progress.ProgressBarHost
import locator.ServiceLocator

class UsePracticeActivity : FlutterTransparentActivity(), ProgressBarHost {
    /**
     * Initialised in onCreate; onDestroy calls unregister on it, so it has to exist by then.
     */
    private lateinit var eventReceiver: EventReceiver
    /**
     * Created on the first showProgressBar call and reused afterwards.
     */
    private var progressBar: ProgressBarHost.ProgressBarController? = null
    /**
     * Only the most recent request is kept, so a later request overwrites an earlier one that is
     * still waiting for its event.
     */
    private var pendingResponse: FlutterResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Settings handlers for auth, tracking, network, storage and reporting are fetched from
        // ServiceLocator and added to channelDispatcher.
        channelDispatcher.registerHandler(ServiceLocator.get(AuthProvider::class.java).authSettings)
        channelDispatcher.registerHandler(ServiceLocator.get(TrackingProvider::class.java).trackingSettings)
        channelDispatcher.registerHandler(ServiceLocator.get(NetworkProvider::class.java).networkSettings)
        channelDispatcher.registerHandler(ServiceLocator.get(StorageProvider::class.java).storageSettings)
        channelDispatcher.registerHandler(ServiceLocator.get(EventReporter::class.java).reporterSettings)

        // 注册事件监听，收到事件后完成待回复的 Flutter 请求
        eventReceiver = EventReceiver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        eventReceiver.unregister()
    }

    override fun showProgressBar() {
        // The elvis branch runs only when no controller exists yet and stores the new one, so the
        // !! on the next line finds it set.
        progressBar
            ?: ProgressBarHost.ProgressBarController(this).also { progressBar = it }
        progressBar!!.showProgressBar()
    }

    override fun hideProgressBar() {
        progressBar?.hideProgressBar()
    }

    override fun handleRequest(requestData: RequestData, response: FlutterResponse): Boolean {
        if (super.handleRequest(requestData, response)) {
            return true
        }
        when (requestData.method) {
            "umu://use/practice/upload/video" -> {
                // The response is stored before the arguments are read, so the request counts as
                // handled and stays pending even when args is null.
                pendingResponse = response
                val arguments = requestData.args
                arguments?.let {
                    // A missing obj_id becomes a null elementId, which is still passed on.
                    val elementId = arguments["obj_id"] as String?
                    UMULog.d("uploadVideo", "elementId$elementId")

                    openHomeworkSubmit(elementId, this)
                }
                return true
            }
            "umu://use/start/practice" -> {
                pendingResponse = response
                val arguments = requestData.args
                arguments?.let {
                    val elementId = arguments["obj_id"] as String?
                    UMULog.d("startPractice", "elementId$elementId")
                    val viewModel = HomeworkSubmitViewModel()
                    // The callbacks wrap loading with the progress bar, showing it in onLoadStart
                    // and hiding it in onLoadEnd, and open the prompt only in onLoadSuccess.
                    viewModel.loadElementData(elementId, true, object : ElementLoadView {
                        override fun onLoadStart() {
                            showProgressBar()
                        }

                        override fun onLoadSuccess() {
                            // The element, resources, limit parameter and homework id are read
                            // from the view model after a successful load and forwarded through
                            // the companion helper to showPracticeDialog.
                            showPracticeDialogFrom(this@UsePracticeActivity, viewModel.getElement()!!, viewModel.getResources(), viewModel.buildLimitParameter(), viewModel.getHomeworkId());
                        }

                        override fun onLoadEnd() {
                            hideProgressBar()
                        }
                    })
                }
                return true
            }
        }
        return false
    }

    /**
     * Called from EventReceiver, which is the object registered with EventBus. Any MainThreadEvent
     * completes the saved response, and nothing happens when no response is saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MainThreadEvent) {
        pendingResponse?.success()
    }

    /**
     * Keeps a reference to the activity so the registered subscriber can forward events to it; it
     * stays registered until onDestroy.
     */
    private class EventReceiver(private val activity: UsePracticeActivity) {
        init {
            EventBus.getDefault().register(this)
        }

        fun unregister() {
            EventBus.getDefault().unregister(this)
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEventMainThread(event: MainThreadEvent) {
            activity.onEventMainThread(event)
        }
    }

    /**
     * With no setup on the element, the flags stay off and the label stays null. Otherwise a flag
     * is on only for the exact string "1", so "0", "" or null leave aiSwitch and aiVoice false.
     */
    private fun showPracticeDialog(
        elementDataBean: ElementDataBean,
        resourceList: List<ResourceImageBean>?,
        homeworkBean: LimitParameterBean?,
        homeworkId: String?
    ) {
        var aiSwitch = false
        var aiLabel: String? = null
        var aiVoice = false
        val elementSetupBean = elementDataBean.setup
        if (elementSetupBean != null) {
            aiSwitch = "1" == elementSetupBean.aiSwitch
            aiVoice = "1" == elementSetupBean.ai_voice_check_switch
            aiLabel = elementSetupBean.ai_label
        }
        val activity: UsePracticeActivity = this@UsePracticeActivity
        // The lambda captures the flags and data computed above, leaving only the popup's Boolean
        // to be supplied later.
        val callback: (Boolean) -> Unit = { aBoolean ->
            openPracticeWithSettings(
                activity,
                elementDataBean,
                aiSwitch,
                aiVoice,
                aiLabel,
                resourceList,
                homeworkBean,
                homeworkId,
                aBoolean
            )
        }
        // The popup reports the user's choice, and that Boolean becomes mivoViaSwitch for the
        // practice page.
        val dialog = MivoViaPromptPopup(getActivity())
        dialog.setListener { result ->
            confirmAndRun(callback, dialog, result)
        }
        dialog.show()
    }

    companion object {
        const val NO_VALUE: Int = 0

        // 封装打开练习页面的逻辑
        private fun openPracticeWithSettings(
            activity: UsePracticeActivity,
            element: ElementDataBean,
            aiSwitch: Boolean,
            aiVoiceCheckSwitch: Boolean,
            aiLabel: String?,
            resourceList: List<ResourceImageBean>?,
            homeworkBean: LimitParameterBean?,
            homeworkId: String?,
            mivoViaSwitch: Boolean
        ) {
            // The fixed true and the trailing null are passed unchanged for every practice opened
            // from this activity.
            ActivityNavigator.openPracticeSubmit(
                activity.getActivity(),  // 起点Activity
                element.elementId,  // 元素ID
                element.desc,  // 作业描述
                aiSwitch,  // AI开关
                aiVoiceCheckSwitch,  // AI语音检查开关
                aiLabel,  // AI标签
                true,
                resourceList,  // 资源列表
                homeworkBean,  // 作业参数
                element,  // 作业元素
                homeworkId,  // 作业ID
                mivoViaSwitch,  // AI视频开关
                null
            )
        }

        private fun confirmAndRun(
            callback: (Boolean) -> Unit, dialog: MivoViaPromptPopup,
            result: Boolean
        ) {
            // The practice page is opened first, and only then is the popup dismissed, through
            // OS.delayRun with a 200 ms delay.
            callback.invoke(result)
            // 延迟关闭弹窗
            OS.delayRun(Runnable { dismissDialog(dialog) }, 200L)
        }

        private fun dismissDialog(dialog: MivoViaPromptPopup) {
            dialog.dismiss()
        }

        /**
         * Public entry the load callback uses to reach the private showPracticeDialog of the given
         * activity.
         */
        fun showPracticeDialogFrom(
            activity: UsePracticeActivity,
            element: ElementDataBean,
            resourceList: List<ResourceImageBean>?,
            homeworkBean: LimitParameterBean?,
            homeworkId: String?
        ) {
            activity.showPracticeDialog(element, resourceList, homeworkBean, homeworkId)
        }
    }
}
