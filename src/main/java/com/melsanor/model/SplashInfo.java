package com.melsanor.model;

import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;

import jz.f_2;

import pw.e_2;

import app.net.ApiClient;

/**
 * Splash screen content; fields map to the JSON keys given by SerializedName.
 */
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
     * Builds a fresh service on the new API host on each call and returns the request for the
     * splash screen.
     */
    public static e_2<SplashInfo> getSplashInfo() {
        return ApiClient
            .getInstance(HostUtil.HOST_API_NEW)
            .createService(SplashInfoApiService.class)
            .getSplashInfo();
    }

    private interface SplashInfoApiService {
        @f_2("v1/user/splash-screen")
        e_2<SplashInfo> getSplashInfo();
    }
}
