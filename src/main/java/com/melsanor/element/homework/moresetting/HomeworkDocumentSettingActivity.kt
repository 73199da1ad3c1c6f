/*
 * Configures the shared more-setting screen for document homework by supplying its route URL and
 * element key.
 */
package com.melsanor.element.homework.moresetting

import com.melsanor.element.common.moresetting.base.MoreSettingActivity

/**
 * 文档作业
 */
class HomeworkDocumentSettingActivity : MoreSettingActivity() {

    override fun getUrl(): String {
        return "umu://element/ai-document-homework"
    }

    override fun getElementKey(): String {
        return "elementAIDocumentHomeworkMoreSetting"
    }
}
