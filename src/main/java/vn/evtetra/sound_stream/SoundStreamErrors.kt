/*
 * Failure kinds for sound streaming: recording, playback, stopping, buffer writing, or unknown.
 */
package vn.evtetra.sound_stream

enum class SoundStreamErrors {
    /**
     * 开始录音的时候发生异常
     */
    FailedToRecord,

    FailedToPlay,

    /**
     * 停止录音的时候发生异常
     */
    FailedToStop,

    FailedToWriteBuffer,

    Unknown
}
