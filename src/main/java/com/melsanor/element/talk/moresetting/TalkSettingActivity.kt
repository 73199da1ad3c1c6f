/*
 * Supplies WithKeywordsActivity with the talk more-setting route string and element key, and
 * inherits everything else.
 */
package com.melsanor.element.talk.moresetting

import com.melsanor.element.common.moresetting.withkeywords.WithKeywordsActivity

class TalkSettingActivity : WithKeywordsActivity() {
    override fun getUrl(): String = "umu://element/talk-more-setting"

    override fun getElementKey(): String
        = "elementTalkSetting"
}
