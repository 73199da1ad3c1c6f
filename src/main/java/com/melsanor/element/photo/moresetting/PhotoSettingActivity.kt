/*
 * Configures the shared more-setting screen for photo elements with their route URL and element
 * key.
 */
package com.melsanor.element.photo.moresetting

import com.melsanor.element.common.moresetting.base.MoreSettingActivity

class PhotoSettingActivity : MoreSettingActivity() {

    override fun getUrl(): String {
        return "umu://element/photo-more-setting"
    }

    override fun getElementKey(): String {
        return "elementPhotoMoreSetting"
    }
}
