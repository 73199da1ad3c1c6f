/*
 * Configures the shared more-setting screen for exams with their route URL and element key.
 */
package com.melsanor.element.exam.moresetting

import com.melsanor.element.common.moresetting.base.MoreSettingActivity

class ExamSettingActivity : MoreSettingActivity() {

    override fun getUrl(): String {
        return "umu://element/exam-more-setting"
    }

    override fun getElementKey(): String {
        return "examMoreSetting"
    }
}
