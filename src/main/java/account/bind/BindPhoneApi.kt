/*
 * Declares a Retrofit form POST that binds a phone using area code, phone, password, verify code
 * and an integer source type, and emits the parsed UserBindPhoneResponse.
 */
package account.bind

import retrofit2.http.POST

interface BindPhoneApi {

    @POST("v1/user/bind-phone")
    @retrofit2.http.FormUrlEncoded
    fun bindPhone(
        @retrofit2.http.Field("area_code") areaCode: String,
        @retrofit2.http.Field("phone") phone: String,
        @retrofit2.http.Field("passwd") passwd: String,
        @retrofit2.http.Field("verify_code") verifyCode: String,
        @retrofit2.http.Field("source_type") sourceType: Int
    ): io.reactivex.rxjava3.core.Flowable<UserBindPhoneResponse>

}
