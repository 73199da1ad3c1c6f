/*
 * Holds the speech token response and the Retrofit call that fetches it. getToken sends a GET to
 * v1/aliyun/token on the HOST_API_NEW host, and Gson fills token from the nls_t field.
 */
package com.melsanor.asr.service.ali;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;

import java.io.Serializable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Flowable;

import app.net.ApiClient;

/**
 * =========================
 * 阿里云鉴权获取的token
 */
@Keep
public class AliToken implements Serializable {

    @SerializedName("nls_t")
    public String token;

    /**
     * The t query carries the current time in milliseconds, so each request's URL differs.
     */
    static Flowable<AliToken> getToken() {
        return ApiClient.getInstance(HostUtil.HOST_API_NEW)
                .createService(AliTokenApiService.class)
                .getAliToken(System.currentTimeMillis());
    }

    private interface AliTokenApiService {

        @GET("v1/aliyun/token")
        Flowable<AliToken> getAliToken(
                @Query("t") long time);
    }


}
