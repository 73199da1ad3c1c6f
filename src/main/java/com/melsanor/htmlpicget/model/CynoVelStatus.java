package com.melsanor.htmlpicget.model;

import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;

import retrofit2.http.GET;
import retrofit2.http.Query;

import app.net.ApiClient;

import io.reactivex.rxjava3.core.Flowable;

/**
 * html转图片接口-查询转换状态
 */
public class CynoVelStatus {
    @SerializedName("pic_url")
    public String picUrl;

    @SerializedName("status")
    private int status;

    private interface CynoVelStatusApi {
        @GET("napi/resource/html-to-pic-status")
        Flowable<CynoVelStatus> get(@Query("id") String id, @Query("t") long timestamp);
    }

    /**
     * 转化是否完成
     *
     * @return true：完成
     */
    public boolean isComplete() {
        // Only status 4 counts as finished; any other value reads as not complete, including 0
        // when the response has no status field.
        return 4 == status;
    }

    /**
     * 获取转换状态
     *
     * @param id 发起转换接口返回
     */
    public static Flowable<CynoVelStatus> fetchStatus(String id) {
        // Pass the id from CynoVelLauncher. The millisecond timestamp makes each poll a distinct
        // request.
        return ApiClient.getInstance(HostUtil.HOST_M)
                .createService(CynoVelStatusApi.class).get(id, System.currentTimeMillis());
    }
}
