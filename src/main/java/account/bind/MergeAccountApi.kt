/*
 * Declares a Retrofit form POST that merges accounts for an area code and phone, given an auth
 * code and an integer type, and emits a ResponseStatusDto.
 */
package account.bind

import app.network2.ResponseStatusDto
import retrofit2.http.POST

interface MergeAccountApi {

    @POST("v1/user/merge-account")
    @retrofit2.http.FormUrlEncoded
    fun mergeAccount(
        @retrofit2.http.Field("area_code") areaCode: String,
        @retrofit2.http.Field("phone") phone: String,
        @retrofit2.http.Field("auth_code") authCode: String,
        @retrofit2.http.Field("type") type: Int,
    ): io.reactivex.rxjava3.core.Flowable<ResponseStatusDto>

}
