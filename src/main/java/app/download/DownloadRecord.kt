/*
 * Gson model of one page of download records: the record start time, whether history is on, the
 * entries, and paging data, whose total count is exposed without exposing PageInfo.
 */
package app.download

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.melsanor.json.adapter.Bin2BooleanAdapter

class DownloadRecord {

    /**
     * 记录的起始时间
     */
    @SerializedName("record_start_time")
    var recordStartTime = 0L
        private set

    /**
     * 下载记录是否开启
     */
    @SerializedName("is_allow_download_history")
    @JsonAdapter(Bin2BooleanAdapter::class)
    var isAllowDownloadHistory = false
        private set
    /**
     * 下载的人的数据列表
     */
    @SerializedName("list")
    var list: List<DownloadInfo>? = null
        private set

    /**
     * 分页数据
     */
    @SerializedName("page_info")
    private var pageInfo: PageInfo? = null

    /**
     * Falls back to 0 when the response had no page_info.
     */
    val totalCount: Int
        get() = pageInfo?.listTotalNum ?: 0

    override fun toString(): String {
        return "DownloadRecord(recordStartTime=$recordStartTime, isAllowDownloadHistory=$isAllowDownloadHistory, list=$list)"
    }
}
