/*
 * Configures the shared more-setting screen for games with their route URL and element key.
 */
package com.melsanor.element.game.moresetting

import com.melsanor.element.common.moresetting.base.MoreSettingActivity

class GameSettingActivity : MoreSettingActivity() {

    override fun getUrl(): String {
        return "umu://element/game-more-setting"
    }

    override fun getElementKey(): String {
        return "elementGameMoreSetting"
    }
}
