/*
 * Wraps a MoreSettingModel for the settings activity. It exposes the model's id and result map and
 * forwards saves and teardown to it.
 */
package com.melsanor.element.common.moresetting.base

import androidx.lifecycle.ViewModel
import app.element5.MoreSettingModel
import app.element5.SaveCallback
import com.melsanor.model.SessionData
import com.melsanor.support.media.UMULog
import io.reactivex.rxjava3.functions.Consumer
import app.error.FailureConsumer.ErrorInfo

class MoreSettingViewModel(val moreSettingModel: MoreSettingModel) : ViewModel() {
    fun getSessionId(): String? = moreSettingModel.getElementId()

    fun getSessionMap(): Map<String, Any> = moreSettingModel.getResultMap()

    /**
     * Returns true once saveElement has been called with non-empty parameters; the callbacks then
     * fire from the model, not from here. Null or empty parameters return false without calling
     * any callback.
     */
    fun saveSettings(
        parameters: Map<String, Any?>?,
        onStart: Runnable,
        onSuccess: SaveCallback<SessionData>,
        onFailed: Consumer<ErrorInfo>
    ): Boolean {
        UMULog.d("MoreSettingViewModel", "save : $parameters")
        if (!parameters.isNullOrEmpty()) {
            moreSettingModel.saveElement(parameters, onStart, onSuccess, onFailed)
            return true
        }
        return false
    }

    fun onDestroy() {
        moreSettingModel.onDestroy()
    }
}
