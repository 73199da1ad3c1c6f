/*
 * Holds live-session settings that are fixed at construction: the host flag, the stream encoding
 * profile, the orientation and a private live-form code.
 */
package app.config2

/**
 * 不可变配置信息
 */
class ImmutableConfig(
        /**
         * 是否为主播
         */
        val isHost: Boolean,
        /**
         * 直播流编码参数
         */
        val profile: Int,
        /**
         * 横屏或竖屏标志
         */
        val isPortrait: Boolean,
        /**
         * 直播形态
         */
        private val liveForm: Int
) {
    /**
     * True only when liveForm is exactly 0; any other code reports false.
     */
    val isLive: Boolean
        get() = liveForm == 0

    override fun toString(): String {
        return "ImmutableConfig(isHost=$isHost, profile=$profile, isPortrait=$isPortrait, liveForm=$liveForm)"
    }
}
