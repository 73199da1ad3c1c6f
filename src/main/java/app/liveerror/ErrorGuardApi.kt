/*
 * Retrofit service that fetches an ErrorGuardConfig as a Flowable from a full URL, sending
 * Cache-Control no-cache.
 */
package app.liveerror

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url
import io.reactivex.rxjava3.core.Flowable

interface ErrorGuardApi {

    /**
     * 获取配置
     */
    @GET
    @Headers("Cache-Control: no-cache")
    fun fetchConfig(@Url url: String): Flowable<ErrorGuardConfig>
}
