/*
 * Models the server's reply to a delete request and sends that request. deleteSession posts the
 * group and session ids on the IO scheduler, moves delivery to the Android main thread and unwraps
 * the Retrofit response into this class, whose success flag and fail map callers then read.
 */
package deleteelement

import app.net.ApiClient
import com.google.gson.annotations.SerializedName
import com.library.util.HostUtil
import com.melsanor.http.HttpRequestData
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import retrofit2.Response
import io.reactivex.rxjava3.functions.Function

data class DeleteElementResult(
    @SerializedName("success")
    private val success: Int = 0,

    @SerializedName("fail")
    private val fail: Map<String, Int>,

    @SerializedName("success_list")
    private val successList: List<Any>,
) {
    /**
     * Needs at least one fail entry whose key is numeric text, since first() throws on an empty
     * map and toInt() throws on non-digit text.
     */
    fun getFailId(): Int {
        return fail.entries.first().key.toInt()
    }

    val isSuccess: Boolean
        get() = success == 1

    companion object {
        /**
         * 课程删除
         */
        fun deleteSession(groupId: String, sessionId: String): Flowable<DeleteElementResult> {
            val map: Map<String, Any?> = HashMap<String, Any?>().also {
                it["groupId"] = groupId
                it["sessionId"] = sessionId
            }
            return ApiClient.getInstance(HostUtil.HOST_TAPP)
                .createService(SessionTimingApi::class.java)
                .deleteSession(HttpRequestData.removeNull(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(DeleteSessionMapper)
        }


        private object DeleteSessionMapper : Function<Response<DeleteElementResult>, DeleteElementResult> {
            override fun apply(t: Response<DeleteElementResult>): DeleteElementResult {
                // Runs on the main thread because it follows observeOn; Retrofit gives a null body
                // for non-2xx replies, so !! throws and the stream ends with an error.
                return t.body()!!
            }
        }
    }
}
