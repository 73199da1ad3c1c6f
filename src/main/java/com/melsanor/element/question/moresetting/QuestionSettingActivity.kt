/*
 * Configures the shared keyword-enabled more-setting screen for questions by supplying its route
 * URL and element key.
 */
package com.melsanor.element.question.moresetting

import com.melsanor.element.common.moresetting.withkeywords.WithKeywordsActivity

/**
 * 问答更多设置
 */
class QuestionSettingActivity : WithKeywordsActivity() {

    override fun getUrl(): String {
        return "umu://element/question-more-setting"
    }

    override fun getElementKey(): String {
        return "elementQuestionSetting"
    }
}
