/*
 * Configures the shared more-setting screen for gesture practice homework by supplying its route
 * URL and element key.
 */
package com.melsanor.element.homework.moresetting

import com.melsanor.element.common.moresetting.base.MoreSettingActivity

/**
 * 手势练习
 */
class HomeworkGestureSettingActivity : MoreSettingActivity() {

    override fun getUrl(): String {
        return "umu://element/ai-gesture-practice-homework"
    }

    override fun getElementKey(): String {
        return "elementRallaRenPracticeHomeworkMoreSetting"
    }
}
