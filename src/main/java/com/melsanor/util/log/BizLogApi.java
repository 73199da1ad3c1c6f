package com.melsanor.util.log;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

import io.reactivex.rxjava3.core.Flowable;

public interface BizLogApi {

    /**
     * The full URL is passed in per call, and the user id goes in the "uid" header.
     */
    @GET
    Flowable<ResponseBody> reportLog(
            @Header("uid") String userId,
            @Url String url
    );

    @GET("openCount")
    Flowable<ResponseBody> reportOpenCount(@Query("t") long time);
}
