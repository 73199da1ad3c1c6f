/*
 * Gson model of one entry in a download record list: a downloader's user info, plus their last
 * download time and count, which only toString exposes.
 */
package app.download

import com.google.gson.annotations.SerializedName

class DownloadInfo {
    @SerializedName("last_download_time")
    private var lastDownloadTime: Long = 0L

    @SerializedName("user_info")
    var userInfo: UserInfo? = null
        private set

    @SerializedName("download_cnt")
    private var downloadCnt: Long = 0L

    override fun toString(): String {
        return "DownloadInfo(lastDownloadTime=$lastDownloadTime, userInfo=$userInfo, downloadCnt=$downloadCnt)"
    }
}
