package app.api;

import http.Field;
import http.FormUrlEncoded;
import http.GET;
import http.POST;
import http.Query;

import reactive.Observable;

import app.network2.ResponseBodyWrapper;

/**
 * Session endpoints; each call emits the wrapped raw response body.
 */
public interface SessionApi {

    @GET("appLogin")
    Observable<ResponseBodyWrapper> login(@Query("code") String code, @Query("shareLink") String shareLink);

    @FormUrlEncoded
    @POST("openSession")
    Observable<ResponseBodyWrapper> openSession(@Field("sessionId") String sessionId, @Field("sessionStat") String sessionStat);

    @GET("makeShareLink")
    Observable<ResponseBodyWrapper> createShareLink(@Query("groupId") String groupId);
}
