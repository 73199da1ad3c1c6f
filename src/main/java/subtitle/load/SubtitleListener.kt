package subtitle.load

/**
 * 字幕載入完成回調
 */
interface SubtitleListener {
    /**
     * 字幕載入完成
     *
     * @param isSuccess 載入結果
     */
    fun onComplete(isSuccess: Boolean)
}
