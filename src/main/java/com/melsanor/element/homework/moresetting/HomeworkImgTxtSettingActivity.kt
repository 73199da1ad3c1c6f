/*
 * Configures the shared more-setting screen for image-text homework by supplying its route URL and
 * element key.
 */
package com.melsanor.element.homework.moresetting

import com.melsanor.element.common.moresetting.base.MoreSettingActivity

/**
 * 图文作业
 */
class HomeworkImgTxtSettingActivity : MoreSettingActivity() {

    override fun getUrl(): String {
        return "umu://element/ai-tu-wen-homework"
    }

    override fun getElementKey(): String {
        return "elementAITuWenHomeworkMoreSetting"
    }
}
