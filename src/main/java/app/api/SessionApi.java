/*
 * Retrofit declarations for three session calls: a GET login taking a code and share link, a
 * form-encoded POST that opens a session with its id and state, and a GET that makes a group share
 * link, each returning an RxJava Flowable of ResponseBodyWrapper.
 */
package app.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Flowable;

import app.network2.ResponseBodyWrapper;

public interface SessionApi {

    @GET("appLogin")
    Flowable<ResponseBodyWrapper> login(@Query("code") String code, @Query("shareLink") String shareLink);

    @FormUrlEncoded
    @POST("openSession")
    Flowable<ResponseBodyWrapper> openSession(@Field("sessionId") String sessionId, @Field("sessionStat") String sessionStat);

    @GET("makeShareLink")
    Flowable<ResponseBodyWrapper> createShareLink(@Query("groupId") String groupId);
}
