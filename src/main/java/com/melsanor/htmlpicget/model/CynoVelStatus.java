package com.melsanor.htmlpicget.model;

import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;

import jz.f_2;
import jz.t_2;

import app.net.ApiClient;

import pw.e_2;

/**
 * html转图片接口-查询转换状态
 */
public class CynoVelStatus {
    @SerializedName("pic_url")
    public String picUrl;

    @SerializedName("status")
    private int status;

    private interface CynoVelStatusApi {
        @f_2("napi/resource/html-to-pic-status")
        e_2<CynoVelStatus> get(@t_2("id") String id, @t_2("t") long timestamp);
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
    public static e_2<CynoVelStatus> fetchStatus(String id) {
        // Pass the id from CynoVelLauncher. The millisecond timestamp makes each poll a distinct
        // request.
        return ApiClient.getInstance(HostUtil.HOST_M)
                .createService(CynoVelStatusApi.class).get(id, System.currentTimeMillis());
    }
}
