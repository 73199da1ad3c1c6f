/*
 * Opens the shared settings screen for audio slides. It adds two URL parameters from the session
 * in the intent: whether only the speak section is shown, and a default length in seconds read
 * from the voice resource's audioDuration.
 */
package com.melsanor.element.audio_slides.moresetting

import com.library.util.NumberUtil
import com.melsanor.element.common.moresetting.base.MoreSettingActivity
import com.melsanor.support.media.UMULog
import app.element5.IntentExtras
import app.element5.MoreSettingModel
import conversion.FlagConverter
import math.MathUtil

internal class AudioSlidesSettingActivity : MoreSettingActivity() {
    override fun getUrl(): String = "umu://element/audio_slides-more-setting"

    override fun getElementKey(): String = "elementAudioSlidesMoreSetting"

    override fun createModel(): MoreSettingModel {
        val data = IntentExtras.getSessionInfo(intent)
        data?.run {
            onlyShowSpeakSection = isEditRout
            // Unlike the AI video variant, audioDuration is parsed as a float and used without
            // dividing by 1000. Any value that ends below 1 after parsing is raised to 1 by the
            // max.
            defaultValueOfSeconds = MathUtil.max(
                NumberUtil.parseInt(
                    NumberUtil.parseFloat(extend?.videoResourceInfoVoice?.audio_weike?.audioDuration)
                ), 1
            )
        }
        return MoreSettingModel(data?.toElementDataBean())
    }

    private var onlyShowSpeakSection = false
    private var defaultValueOfSeconds = 1

    /**
     * Uses the same keys as the AI video screen, layered over the base sessionId or sessionMap
     * entry.
     */
    override fun getUrlParams(): Map<String, Any?> {
        return HashMap<String, Any?>().apply {
            putAll(super.getUrlParams())
            put("onlyShowSpeakSection", FlagConverter.toInt(onlyShowSpeakSection))
            put("defaultValueOfSeconds", defaultValueOfSeconds)
            UMULog.d("AudioSlidesSetting", "getUrlParams $this")
        }
    }
}
