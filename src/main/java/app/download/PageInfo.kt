/*
 * Gson model of a response's paging block; only listTotalNum is readable from outside, and the
 * other fields appear only in toString.
 */
package app.download

import com.google.gson.annotations.SerializedName

class PageInfo {
    @SerializedName("current_page")
    private var currentPage: Int = 0

    @SerializedName("size")
    private var size: Int = 0

    @SerializedName("total_page_num")
    private var totalPageNum: Int = 0

    /**
     * DownloadRecord.totalCount reads this value.
     */
    @SerializedName("list_total_num")
    var listTotalNum: Int = 0
        private set

    override fun toString(): String {
        return "PageInfo(currentPage=$currentPage, size=$size, totalPageNum=$totalPageNum, listTotalNum=$listTotalNum)"
    }
}
