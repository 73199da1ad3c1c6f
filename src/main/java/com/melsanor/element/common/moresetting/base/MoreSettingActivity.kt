/*
 * Hosts a Flutter settings page for one element type and saves what the page sends back. onCreate
 * reads the subclass's channel method name and model before base setup. getUrlParams then passes
 * the page either a session id or a session map. When the page calls the channel method, the view
 * model saves the arguments while a progress bar covers the save, and the activity then finishes.
 * Subclasses supply getElementKey and may override createModel, getUrlParams and the save hooks.
 */
package com.melsanor.element.common.moresetting.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.melsanor.business.common.activity.FlutterDefaultLifeRecycleProxyActivity
import com.melsanor.flutter.channel.model.RequestData
import com.melsanor.model.SessionData
import com.melsanor.support.media.UMULog
import channel.FlutterResponse
import app.error.FailureConsumer.ErrorInfo
import progress.ProgressBarHost
import progress.ProgressBarHost.ProgressBarController
import app.element5.IntentExtras
import app.element5.MoreSettingModel

abstract class MoreSettingActivity : FlutterDefaultLifeRecycleProxyActivity(), ProgressBarHost {
    protected lateinit var moreSettingViewModel: MoreSettingViewModel
    private lateinit var dataBackChannel: String
    private val logTag: String = "MoreSettingActivity"

    /**
     * 数据保存完成后，带回 [SessionData] 并结束当前 Activity
     */
    private fun finishWithSession(data: SessionData) {
        // The session info is returned under the "session_info" key with RESULT_OK.
        val intent = Intent().apply {
            putExtra("session_info", data.sessionInfo)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * 数据保存出错
     */
    open fun onSaveError(error: ErrorInfo) {
        // By default a failed save closes the screen without setting a result. An override that
        // skips finish keeps the screen open.
        finish()
    }

    /**
     * 数据保存成功
     */
    open fun onSaveSuccess() {
    }

    override fun handleRequest(requestData: RequestData, response: FlutterResponse): Boolean {
        if (super.handleRequest(requestData, response)) {
            return true
        }
        // Only the method named by getElementKey is handled here. Any other method falls through
        // and returns false.
        when (requestData.method) {
            dataBackChannel -> {
                // The onStart callback shows the progress bar. The result callback hides it and
                // calls onSaveSuccess only when isSuccess is true, but finishes with the returned
                // session in either case. The failure callback hides the bar and hands the error
                // to onSaveError.
                val hasSaveData: Boolean = moreSettingViewModel.saveSettings(
                    requestData.args, {
                        showProgressBar()
                    }, { sessionData, isSuccess ->
                        if (isSuccess) {
                            hideProgressBar()
                            onSaveSuccess()
                        }
                        finishWithSession(sessionData)
                    }
                ) {
                    hideProgressBar()
                    onSaveError(it)
                }
                // Null or empty arguments start no save and trigger no callback, so the page
                // closes at once without a result.
                if (!hasSaveData) {
                    finish()
                }
                // The request counts as handled whether or not a save started.
                return true
            }
        }
        return false
    }

    /**
     * 只记录日志
     */
    override fun finishContainer(result: Map<String, Any>) {
        // Closing from the Flutter container only logs here. The activity finishes through the
        // save and error paths instead.
        UMULog.d(logTag, "finishContainer")
    }

    override fun getUrlParams(): Map<String, Any?> {
        return HashMap<String, Any>().apply {
            // A non-empty session id takes priority and is sent alone. Otherwise the model's
            // result map goes under sessionMap. For example, an id of "42" yields just
            // {sessionId=42}.
            if (!TextUtils.isEmpty(moreSettingViewModel.getSessionId())) {
                put("sessionId", moreSettingViewModel.getSessionId()!!)
            } else {
                put("sessionMap", moreSettingViewModel.getSessionMap())
            }
            UMULog.d(logTag, "getUrlParams : $this")
        }
    }

    /**
     * 子类实现此方法，返回保存数据所用的通道方法名
     */
    abstract fun getElementKey(): String

    /**
     * 子类可以继承此方法重写 Model
     */
    open fun createModel(): MoreSettingModel {
        return IntentExtras.createElementModel(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both lateinit fields are set before super.onCreate, so base setup and later calls to
        // handleRequest or getUrlParams find them initialized. Reading either one earlier throws
        // UninitializedPropertyAccessException.
        dataBackChannel = getElementKey()
        moreSettingViewModel = MoreSettingViewModel(createModel())
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The model is released after the base teardown.
        moreSettingViewModel.onDestroy()
    }

    /**
     * Created on the first show and reused afterwards. Calling hideProgressBar before any show
     * does nothing.
     */
    private var progressHelper: ProgressBarController? = null

    override fun showProgressBar() {
        if (progressHelper == null) {
            progressHelper = ProgressBarController(this)
        }
        progressHelper!!.showProgressBar()
    }

    override fun hideProgressBar() {
        progressHelper?.hideProgressBar()
    }
}
