/*
 * Retrofit form POST of the parent id and type to v1/live/start, emitting the parsed
 * LiveStartResponse.
 */
package livesdk

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LiveApi {

    @FormUrlEncoded
    @POST("v1/live/start")
    fun startLive(@Field("parent_id") parentId: String, @Field("parent_type") parentType: String): io.reactivex.rxjava3.core.Flowable<LiveStartResponse>
}
