/*
 * Retrofit GET for a profile URL; every map entry becomes a query parameter.
 */
package profile

import retrofit2.http.GET
import retrofit2.http.QueryMap
import io.reactivex.rxjava3.core.Flowable

interface ProfileService {

    @GET("v1/user/get-profile-url")
    fun fetchProfileUrl(@QueryMap params: Map<String, String>): Flowable<ProfileUrlResponse>
}
