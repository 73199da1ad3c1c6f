/*
 * Configures the shared more-setting screen for meetings by supplying its route URL and element
 * key.
 */
package com.melsanor.element.meeting.moresetting

import com.melsanor.element.common.moresetting.base.MoreSettingActivity

/**
 * 会议
 */
class MeetingSettingActivity : MoreSettingActivity() {

    override fun getUrl(): String {
        return "umu://element/meeting-more-setting"
    }

    override fun getElementKey(): String {
        return "elementMeetingMoreSetting"
    }
}
