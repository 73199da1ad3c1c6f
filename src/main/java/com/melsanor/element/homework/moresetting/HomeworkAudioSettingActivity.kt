/*
 * Configures the shared more-setting screen for audio homework by supplying its route URL and
 * element key.
 */
package com.melsanor.element.homework.moresetting

import com.melsanor.element.common.moresetting.base.MoreSettingActivity

/**
 * 语音作业
 */
class HomeworkAudioSettingActivity : MoreSettingActivity() {

    override fun getUrl(): String {
        return "umu://element/ai-audio-homework"
    }

    override fun getElementKey(): String {
        return "elementAIAudioHomeworkMoreSetting"
    }
}
