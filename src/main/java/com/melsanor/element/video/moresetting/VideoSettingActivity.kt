/*
 * Builds a VideoSettingModel from the session info in the launching intent and turns it into URL
 * parameters for the settings page. createModel must run before getUrlParams, because model is
 * lateinit and is only assigned in createModel. createModel also fills isEditRoute and
 * defaultValueOfSeconds. Both branches of getUrlParams forward those two values.
 */
package com.melsanor.element.video.moresetting

import android.text.TextUtils
import com.library.util.NumberUtil
import com.melsanor.element.common.moresetting.base.MoreSettingActivity
import com.melsanor.support.media.UMULog
import conversion.FlagConverter
import app.element5.IntentExtras
import app.json.ListConverter
import math.MathUtil
import videosetting.VideoSettingModel

class VideoSettingActivity : MoreSettingActivity() {

    private lateinit var model: VideoSettingModel

    private var isEditRoute = false
    /**
     * Stays 1 when the intent carries no session info.
     */
    private var defaultValueOfSeconds = 1

    override fun getUrl(): String = "umu://element/video-more-setting"

    override fun createModel(): VideoSettingModel {
        val info = IntentExtras.getSessionInfo(intent)
        if (info != null) {
            isEditRoute = info.isEditRout
            val videoResourceInfoE = info.extend?.videoResourceInfoE
            // The file_duration string is parsed as a float, converted to an int and given a floor
            // of 1 by MathUtil.atLeast, so a zero duration still yields 1.
            defaultValueOfSeconds =
                MathUtil.atLeast(NumberUtil.parseInt(NumberUtil.parseFloat(videoResourceInfoE?.file_duration)), 1)
        }

        // With no session info the bean is null, and the model is constructed from that null.
        val bean = info?.toElementDataBean()
        model = VideoSettingModel(bean)
        UMULog.d("VideoSetting", "params : $isEditRoute $defaultValueOfSeconds")
        return model
    }

    override fun getUrlParams(): Map<String, Any?> {
        val sessionId = model.getElementId()
        // An element with an id is sent by its sessionId alone. Without an id, the full result map
        // is sent in its place.
        return if (!TextUtils.isEmpty(sessionId)) {
            mapOf(
                "sessionId" to sessionId,
                "onlyShowSpeakSection" to FlagConverter.toText(isEditRoute),
                "defaultValueOfSeconds" to defaultValueOfSeconds
            )
        } else {
            UMULog.d(TAG, "tags ${model.temporarySpecifyKeywords} ${model.temporaryBlockKeywords}")
            val map = model.getResultMap().toMutableMap()
            // Each keyword list is added only when it is non-null and non-empty, after
            // ListConverter turns it into a list of maps.
            val specifyKeywordsList = model.temporarySpecifyKeywords?.toList()?.takeIf { it.isNotEmpty() }
            if (specifyKeywordsList != null) {
                map["temporarySpecifyKeywords"] = ListConverter.toMapList(specifyKeywordsList)
            }
            val blockKeywordsList = model.temporaryBlockKeywords?.toList()?.takeIf { it.isNotEmpty() }
            if (blockKeywordsList != null) {
                map["temporaryBlockKeywords"] = ListConverter.toMapList(blockKeywordsList)
            }

            mapOf(
                "sessionMap" to map,
                "onlyShowSpeakSection" to FlagConverter.toText(isEditRoute),
                "defaultValueOfSeconds" to defaultValueOfSeconds
            )
        }

    }

    override fun getElementKey(): String
        = "elementVideoSetting"

    companion object {
        private const val TAG = "VideoSettingModel"
    }
}
