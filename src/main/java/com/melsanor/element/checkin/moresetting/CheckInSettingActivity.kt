/*
 * Configures the shared settings screen for check-in with a route URL and the channel method that
 * triggers saving.
 */
package com.melsanor.element.checkin.moresetting

import com.melsanor.element.common.moresetting.base.MoreSettingActivity

internal class CheckInSettingActivity : MoreSettingActivity() {
    override fun getUrl(): String = "umu://element/check-in-more-setting"

    override fun getElementKey(): String = "elementCheckInSetting"
}
