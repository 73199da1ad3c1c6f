package com.melsanor.asr.service.ali;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;

import java.io.Serializable;

import jz.f_2;
import jz.t_2;

import pw.e_2;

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
     * The current time is sent as query parameter t, which makes each request URL unique.
     */
    static e_2<AliToken> getToken() {
        return ApiClient.getInstance(HostUtil.HOST_API_NEW)
                .createService(AliTokenApiService.class)
                .getAliToken(System.currentTimeMillis());
    }

    private interface AliTokenApiService {

        @f_2("v1/aliyun/token")
        e_2<AliToken> getAliToken(
                @t_2("t") long time);
    }


}
