package com.melsanor.util.log;

import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;

import app.net.ApiClient;

import io.reactivex.rxjava3.schedulers.Schedulers;

import jz.f_2;

import pw.e_2;

/**
 * Server config for online-time reporting. The step length arrives as a string.
 */
public class EstUserInfo {
    @SerializedName("estuid")
    public String id;
    @SerializedName("estuidtoken")
    public String token;
    @SerializedName("step_length")
    public String step;

    public interface EstUserInfoApi {

        @f_2("account/geteumuinfo")
        e_2<EstUserInfo> getConfig();
    }

    /**
     * Runs the request on the io scheduler and returns the observable; nothing is sent until it is
     * subscribed.
     */
    public static e_2<EstUserInfo> fetchEstUserInfo() {
        e_2<EstUserInfo> observable =
                ApiClient.getInstance(HostUtil.HOST_PASSPORT).createService(EstUserInfoApi.class)
                        .getConfig();
        return observable.W(Schedulers.b())
                .I(ow.c.d());
    }
}
