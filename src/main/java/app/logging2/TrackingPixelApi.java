package app.logging2;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import app.network2.ResponseBodyWrapper;
import reactive.RxObservable;

/**
 * Kibana tracking pixel API.
 */
public interface TrackingPixelApi {
    /**
     * A GET on a gif endpoint; the log fields travel as query parameters.
     */
    @GET("hm.gif")
    RxObservable<ResponseBodyWrapper> sendPixel(@QueryMap Map<String, String> params);
}
