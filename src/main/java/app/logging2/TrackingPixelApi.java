/*
 * Sends a log record as query parameters of a GET for the hm.gif image, one parameter per map
 * entry.
 */
package app.logging2;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import app.network2.ResponseBodyWrapper;
import io.reactivex.rxjava3.core.Flowable;

/**
 * Kibana tracking pixel API.
 */
public interface TrackingPixelApi {
    @GET("hm.gif")
    Flowable<ResponseBodyWrapper> sendPixel(@QueryMap Map<String, String> params);
}
