package subtitle.load

import app.cache2.Md5Cache
import collection.CollectionUtil2
import exo.plugin.subtitle.status.LoadStatus
import fetch.SubtitleDecoder
import fetch.SubtitleFetcher
import model.CacheEntry
import model.SubtitleItem

/**
 * 字幕資料管理器
 *
 * 管理字幕的快取與載入狀態
 */
class CaptionsData {
    private val subtitleCache = HashMap<String, CacheEntry>()
    private val cache = Md5Cache.getInstance()

    /**
     * totalCount and completedCount decide when load reports completion; reset leaves them as they
     * are.
     */
    private var totalCount = 0
    private var completedCount = 0
    private var ready = false
    private var status = LoadStatus.NOT_STARTED
    private var generation = 0

    /** 字幕 URL 映射表 */
    var urlMap: Map<String, String>? = null
        private set

    /** 字幕是否已載入成功 */
    val isLoaded: Boolean get() = status == LoadStatus.SUCCESS

    /** 字幕是否正在載入中 */
    val isLoading: Boolean get() = status == LoadStatus.LOADING

    /**
     * 取得所選類型的字幕項目
     *
     * @param position 當前播放時間
     * @param selectedTypes 想要顯示的字幕類型集合
     * @return 字幕 Map, 未載入完成時返回 null
     */
    fun getSubtitles(position: Long, selectedTypes: Set<String>): Map<String, SubtitleItem>? {
        // Returns null until every URL has finished, so callers must treat null as "not ready".
        if (!isLoaded) return null

        val map = LinkedHashMap<String, SubtitleItem>()
        for (tag in selectedTypes) {
            val cacheEntry = subtitleCache[tag]
            // Every selected type gets a map entry, including types that have no cached entry.
            val item = SubtitleDecoder.decode(position, cacheEntry?.item)
            map[tag] = item
        }
        return map
    }

    /**
     * 啟動字幕載入
     *
     * 先查快取，快取未命中則由 SubtitleFetcher 獲取
     *
     * @param urlMap 字幕 URL 映射表 (key: 字幕類型, value: 字幕 URL)
     * @param listener 載入完成回調
     */
    fun load(urlMap: Map<String, String>, listener: SubtitleListener?) {
        this.urlMap = urlMap
        val loadGeneration = ++generation
        // An empty map ends as FAILED and the listener is told the load did not succeed.
        totalCount = urlMap.size
        completedCount = 0
        subtitleCache.clear()

        if (CollectionUtil2.isEmpty(urlMap)) {
            status = LoadStatus.FAILED
            listener?.onComplete(false)
            return
        }

        status = LoadStatus.LOADING
        for ((key, url) in urlMap) {
            // 優先查快取
            val cacheEntry = cache.get(url)
            // A cache hit counts as done straight away, so loading can finish during this loop.
            if (cacheEntry != null && cacheEntry.isValid) {
                subtitleCache[key] = cacheEntry
                onItemDone(listener)
            } else {
                // 快取未命中，獲取字幕
                SubtitleFetcher.fetch(url, object : SubtitleFetcher.FetchCallback {
                    override fun onFetched(item: CacheEntry?) {
                        // A null item is counted toward completion without being stored.
                        if (loadGeneration != generation || ready) return
                        if (item == null) {
                            onItemDone(listener)
                            return
                        }

                        subtitleCache[key] = item
                        // 儲存到快取
                        cache.put(url, item)
                        onItemDone(listener)
                    }

                    // A failed fetch still counts as done; completion reports false if nothing loaded.
                    override fun onError(exception: Exception) {
                        if (loadGeneration != generation) return
                        onItemDone(listener)
                    }
                })
            }
        }
    }

    /**
     * 單一字幕載入完成處理
     */
    private fun onItemDone(listener: SubtitleListener?) {
        // Uses >= rather than ==, so callbacks after reaching the total report the result again.
        completedCount++
        if (completedCount >= totalCount) {
            val loaded = subtitleCache.isNotEmpty()
            status = if (loaded) LoadStatus.SUCCESS else LoadStatus.FAILED
            listener?.onComplete(loaded)
        }
    }

    /**
     * 重置字幕資料
     *
     * 清除快取與載入狀態
     */
    fun reset() {
        urlMap = null
        generation++
        subtitleCache.clear()
        status = LoadStatus.NOT_STARTED
    }
}
