/*
 * Holds the beauty, video and audio switches for a session as mutable flags that callers may flip
 * in place after construction.
 */
package app.config2

/**
 * 可变配置信息
 */
class MutableConfig(
        /**
         * 是否开启美颜
         */
        var isOpenBeauty: Boolean,
        /**
         * 是否开启视频采集
         */
        var isOpenVideo: Boolean,
        var isOpenAudio: Boolean
) {

    override fun toString(): String {
        return "MutableConfig(isOpenBeauty=$isOpenBeauty, isOpenVideo=$isOpenVideo, isOpenAudio=$isOpenAudio)"
    }
}
