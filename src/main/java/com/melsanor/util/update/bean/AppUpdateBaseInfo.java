/*
 * Fetches the Android app-update config from the config center and hands the parsed result to a
 * callback on the main thread. fetch requests the "app_update_android" key with the current time
 * as an extra argument, runs the request on the IO scheduler and observes it on the main thread. A
 * successful body is parsed as JSON into AppUpdateInfo. A parse failure and a request error both
 * deliver null, so callers must treat null as no update info.
 */
package com.melsanor.util.update.bean;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;
import com.library.util.JsonUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

import app.error.FailureConsumer;
import app.error.NoOpConsumer;
import app.net.ApiClient;
import app.net.ConfigApi;
import app.network2.ResponseBodyWrapper;
import app.remind.RemindSettings;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * app更新公用数据
 */
public class AppUpdateBaseInfo implements Serializable {

    /**
     * Filled from the JSON key named in Gson's SerializedName annotation.
     */
    @SerializedName("versionCode")
    public int versionCode;

    @SerializedName("strategies")
    public List<RemindSettings> strategies;

    public static void fetch(@NonNull final Consumer<AppUpdateInfo> callback) {
        ApiClient
                .getInstance(HostUtil.HOST_M)
                .createService(ConfigApi.class)
                .fetchConfigCenter("app_update_android", System.currentTimeMillis())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoOpConsumer<ResponseBodyWrapper>() {
                    @Override
                    public void accept(ResponseBodyWrapper bodies) throws Exception {
                        super.accept(bodies);
                        try {
                            // A body that isn't a JSON object throws here and falls into the
                            // catch, which reports null.
                            JSONObject jsonObject = new JSONObject(bodies.body);
                            AppUpdateInfo info = JsonUtil.json2Object(jsonObject, AppUpdateInfo.class);
                            callback.accept(info);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.accept(null);
                        }
                    }
                }, new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(@NonNull ErrorInfo errorInfo) {
                        // Request errors give the callback null, the same as a parse failure.
                        callback.accept(null);
                        return false;
                    }
                });
    }

}
