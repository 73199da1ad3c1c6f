/*
 * Opens the shared settings screen for AI video slides. It adds two URL parameters taken from the
 * session in the intent: whether only the speak section is shown, and a default number of seconds
 * derived from the AI audio duration.
 */
package com.melsanor.element.ai_video.moresetting

import com.library.util.NumberUtil
import com.melsanor.element.common.moresetting.base.MoreSettingActivity
import com.melsanor.support.media.UMULog
import app.element5.IntentExtras
import app.element5.MoreSettingModel
import conversion.FlagConverter
import math.MathUtil

internal class MivoViaSettingActivity : MoreSettingActivity() {
    override fun getUrl(): String = "umu://element/ai_video_slides-more-setting"

    override fun getElementKey(): String = "elementMivoViaSlidesMoreSetting"

    /**
     * Fills both fields as a side effect while building the model. If the intent has no session
     * info, they keep false and 1, and the model receives null.
     */
    override fun createModel(): MoreSettingModel {
        val data = IntentExtras.getSessionInfo(intent)
        data?.run {
            onlyShowSpeakSection = isEditRout
            // 时长以毫秒为单位，转换为秒，至少为 1
            defaultValueOfSeconds = MathUtil.max(
                NumberUtil.parseInt(
                    NumberUtil.parseInt(extend?.resourceAIAudioInfo?.data?.duration) / 1_000f
                ), 1
            )
        }
        return MoreSettingModel(data?.toElementDataBean())
    }

    private var onlyShowSpeakSection = false
    private var defaultValueOfSeconds = 1

    /**
     * Adds to the base parameters. The values reflect createModel only after base onCreate has
     * called it. FlagConverter turns the flag into an Int.
     */
    override fun getUrlParams(): Map<String, Any?> {
        return HashMap<String, Any?>().apply {
            putAll(super.getUrlParams())
            put("onlyShowSpeakSection", FlagConverter.toInt(onlyShowSpeakSection))
            put("defaultValueOfSeconds", defaultValueOfSeconds)
            UMULog.d("MivoViaSetting", "getUrlParams $this")
        }
    }
}
