/*
 * Sends a GET for the X5Config JSON to a URL the caller supplies, asking caches not to serve a
 * stored copy.
 */
package hybrid.config

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url
import io.reactivex.rxjava3.core.Flowable

interface HybridConfigService {

    @GET
    @Headers("Cache-Control: no-cache")
    fun fetchConfig(@Url url: String): Flowable<X5Config>
}
