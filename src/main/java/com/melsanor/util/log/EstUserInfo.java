/*
 * Response model for the account/geteumuinfo request, with SerializedName mapping id, token and
 * step to their JSON keys. fetchEstUserInfo builds the request on the HOST_PASSPORT client and
 * returns a Flowable that works on the io scheduler and delivers on the main thread. Nothing is
 * sent until the Flowable is subscribed.
 */
package com.melsanor.util.log;

import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;

import app.net.ApiClient;

import io.reactivex.rxjava3.schedulers.Schedulers;

import retrofit2.http.GET;

import io.reactivex.rxjava3.core.Flowable;

public class EstUserInfo {
    @SerializedName("estuid")
    public String id;
    @SerializedName("estuidtoken")
    public String token;
    /**
     * Kept as a string here and parsed to an int by EstUserInfoStore.
     */
    @SerializedName("step_length")
    public String step;

    public interface EstUserInfoApi {

        @GET("account/geteumuinfo")
        Flowable<EstUserInfo> getConfig();
    }

    public static Flowable<EstUserInfo> fetchEstUserInfo() {
        Flowable<EstUserInfo> observable =
                ApiClient.getInstance(HostUtil.HOST_PASSPORT).createService(EstUserInfoApi.class)
                        .getConfig();
        return observable.subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
    }
}
