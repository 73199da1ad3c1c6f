/*
 * Holds splash screen data read by Gson, with each JSON key mapped to a field through
 * SerializedName. getSplashInfo builds the request for it.
 */
package com.melsanor.model;

import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;

import retrofit2.http.GET;

import io.reactivex.rxjava3.core.Flowable;

import app.net.ApiClient;

public class SplashInfo {

    @SerializedName("welcome_img")
    public String splashImg;
    @SerializedName("user_name")
    public String userName;
    //学习人数
    @SerializedName("user_count")
    public String leanerCount;
    //累积学习时长
    @SerializedName("learning_time")
    public String learningTime;



    /**
     * Creates a Retrofit service on the ApiClient for HostUtil.HOST_API_NEW and returns a Flowable
     * for GET v1/user/splash-screen. No request is sent until the Flowable is subscribed.
     */
    public static Flowable<SplashInfo> getSplashInfo() {
        return ApiClient
            .getInstance(HostUtil.HOST_API_NEW)
            .createService(SplashInfoApiService.class)
            .getSplashInfo();
    }

    private interface SplashInfoApiService {
        @GET("v1/user/splash-screen")
        Flowable<SplashInfo> getSplashInfo();
    }
}
