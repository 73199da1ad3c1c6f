package app.download

import http.GetRequest
import http.Query2
import reactive.Observable

interface DownloadRecordService {
    /**
     * The path is relative to the HOST_API_NEW base used by the repository.
     */
    @GetRequest("v1/resource/download-record-list")
    fun fetchDownloadRecords(
        @Query2("session_id") sessionId: String,
        @Query2("page") page: Int,
        @Query2("size") size: Int
    ): Observable<DownloadRecord>
}
