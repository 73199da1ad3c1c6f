package gesture.mould;

import com.melsanor.activity.session.normal.show.homework.bean.GestureMould;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

import io.reactivex.rxjava3.core.Flowable;

/**
 * API interface for gesture mould configuration.
 * Fetches gesture mould data from provided URL endpoint.
 */
public interface GestureMouldApi {
    /**
     * Fetch gesture mould data from specified URL.
     * Applies "no-cache" header to ensure fresh data from server.
     * @param url complete endpoint URL for mould configuration
     * @return gesture mould object
     */
    @GET
    @Headers("Cache-Control: no-cache")
    Flowable<GestureMould> fetchGestureMould(@Url String url);
}
