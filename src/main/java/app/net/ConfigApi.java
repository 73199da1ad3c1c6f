/*
 * Declares Retrofit endpoints that read the config center as a Flowable and fetch an arbitrary URL
 * as a raw body.
 */
package app.net;

import app.network2.ResponseBodyWrapper;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface ConfigApi {
    @GET("napi/config/center")
    io.reactivex.rxjava3.core.Flowable<ResponseBodyWrapper> fetchConfigCenter(@Query("key") String key, @Query("t") long time);

    /**
     * A full URL passed here overrides the service's base URL, while a relative one is resolved
     * against it.
     */
    @GET
    Call<ResponseBody> fetchUrl(@Url String url);

    // Names HttpRequestData calls these requests by.
    default Call<ResponseBody> getMediaConfig(String url) {
        return fetchUrl(url);
    }
}
