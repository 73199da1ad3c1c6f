/*
 * Retrofit endpoint for one page of download records, sending session, page and size as query
 * parameters.
 */
package app.download

import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Flowable

interface DownloadRecordService {
    @GET("v1/resource/download-record-list")
    fun fetchDownloadRecords(
        @Query("session_id") sessionId: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Flowable<DownloadRecord>
}
