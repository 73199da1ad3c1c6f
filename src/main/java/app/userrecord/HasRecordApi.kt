/*
 * Retrofit endpoint asking whether the current user has any record, delivered as a Flowable.
 */
package app.userrecord

import retrofit2.http.GET
import io.reactivex.rxjava3.core.Flowable

interface HasRecordApi {

    @GET("v1/user/has-record")
    fun fetchHasRecord(): Flowable<UserHasRecordResponse>

}
