/*
 * Supplies MoreSettingActivity with the award more-setting route string and element key and adds
 * no other behaviour.
 */
package com.melsanor.element.raffle.moresetting

import com.melsanor.element.common.moresetting.base.MoreSettingActivity

class RaffleSettingActivity : MoreSettingActivity() {
    override fun getUrl(): String = "umu://element/award-more-setting"

    override fun getElementKey(): String
        = "elementAwardMoreSetting"

}
