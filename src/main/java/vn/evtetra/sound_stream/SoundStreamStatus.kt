/*
 * Lifecycle states of a sound stream, from unset through initialised and playing to stopped.
 */
package vn.evtetra.sound_stream

enum class SoundStreamStatus {
    /**
     * 未初始化
     */
    Unset,

    /**
     * 初始化完成
     */
    Initialized,

    Playing,

    /**
     * 停止
     */
    Stopped
}
