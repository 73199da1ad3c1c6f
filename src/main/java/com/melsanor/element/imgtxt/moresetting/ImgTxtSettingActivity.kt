/*
 * Configures the shared more-setting screen for image-text elements with their route URL and
 * element key.
 */
package com.melsanor.element.imgtxt.moresetting

import com.melsanor.element.common.moresetting.base.MoreSettingActivity

class ImgTxtSettingActivity : MoreSettingActivity() {

    override fun getUrl(): String {
        return "umu://element/tuwen-more-setting"
    }

    override fun getElementKey(): String {
        return "elementTuWenMoreSetting"
    }
}
