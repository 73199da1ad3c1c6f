/*
 * Holds the state of one playback: source, tag, duration, readiness, a saved position and the
 * bound stream id. reset clears everything except the position.
 */
package live

/**
 * 播放状态
 */
class PlaybackState {

    /**
     * 扩展字段
     */
    private var tag: String? = null

    /**
     * 播放位置，reset 时不清除
     */
    private var position: Int? = null

    /**
     * 播放地址
     */
    private var sourceUrl: String? = null

    /**
     * media 内部使用的流 id，-1 表示未绑定
     */
    private var streamId: Int = -1

    /**
     * 资源总时长
     */
    private var duration: Int = 0

    /**
     * 是否已就绪
     */
    private var ready: Boolean = false

    fun setPosition(position: Int) {
        this.position = position
    }

    fun getTag(): String? = tag

    fun getPosition(): Int? = position

    fun getSourceUrl(): String? = sourceUrl

    fun getStreamId() = streamId

    fun getDuration(): Int = duration

    fun isReady(): Boolean = ready

    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    fun reset() {
        ready = false
        sourceUrl = null
        tag = null
        duration = 0
        streamId = -1
    }

    fun setTag(tag: String?) {
        this.tag = tag
    }

    fun setSourceUrl(sourceUrl: String?) {
        this.sourceUrl = sourceUrl
    }

    fun setDuration(duration: Int) {
        this.duration = duration
    }

    /**
     * Releases only when the id matches the bound one. With 7 bound, releasing 9 changes nothing,
     * while releasing 7 sets it back to -1.
     */
    fun releaseStreamId(streamId: Int) {
        if (this.streamId == streamId) {
            this.streamId = -1
        }
    }

    /**
     * Binds only when no stream is bound. With 7 bound, a call with 9 is ignored until 7 is
     * released.
     */
    fun setStreamIdOnce(streamId: Int) {
        if (this.streamId == -1) {
            this.streamId = streamId
        }
    }
}
