/*
 * Builds the download record service on the HOST_API_NEW client and returns its paged request with
 * NetworkRxHelper's default schedulers applied.
 */
package app.download

import app.net.ApiClient
import app.net.NetworkRxHelper
import com.library.util.HostUtil
import io.reactivex.rxjava3.core.Flowable

object DownloadRecordRepository {
    /**
     * 下载列表
     */
    @JvmStatic
    fun requestDownloadRecords(sessionId: String, page: Int, size: Int): Flowable<DownloadRecord> {
        return NetworkRxHelper.applyDefaultSchedulers(
            ApiClient.getInstance(HostUtil.HOST_API_NEW).createService(DownloadRecordService::class.java).fetchDownloadRecords(sessionId, page, size)
        )
    }
}
