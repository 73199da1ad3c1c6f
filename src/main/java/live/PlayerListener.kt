package live

interface PlayerListener {

    /**
     * 播放速度改变回调
     *
     * @param speed 当前播放速度
     */
    fun onPlaybackRateChanged(speed: Float)

    /**
     * 流媒体轨道改变回调
     *
     * @param index 轨道索引
     * @param selected 是否选中该轨道
     */
    fun onTrackChanged(index: Int, selected: Boolean)

    /**
     * 缓冲状态变化回调
     *
     * @param index 流的唯一标记
     * @param buffering true 开始缓冲；false 缓冲结束
     */
    fun onBufferingChanged(index: Int, buffering: Boolean)

    /**
     * 视频大小改变回调
     *
     * @param width 宽度
     * @param height 高度
     */
    fun onSizeChanged(width: Int, height: Int)

    /**
     * 视频布局区域改变回调
     *
     * @param left 区域左边界
     * @param top 区域上边界
     * @param right 区域右边界
     * @param bottom 区域下边界
     */
    fun onRectChanged(left: Int, top: Int, right: Int, bottom: Int)

    /**
     * 播放状态变化回调
     *
     * @param status 播放状态
     * @param type 播放错误类型（如果有错误）
     */
    fun onConnectionStateChanged(status: Int, type: Int)
}
