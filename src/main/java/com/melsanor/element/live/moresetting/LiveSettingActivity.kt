/*
 * Configures the shared more-setting screen for live elements with their route URL and element
 * key.
 */
package com.melsanor.element.live.moresetting

import com.melsanor.element.common.moresetting.base.MoreSettingActivity

class LiveSettingActivity : MoreSettingActivity() {

    override fun getUrl(): String {
        return "umu://element/live-more-setting"
    }

    override fun getElementKey(): String {
        return "elementLiveMoreSetting"
    }
}
