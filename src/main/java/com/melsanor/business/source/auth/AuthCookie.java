/*
 * Fetches CloudFront signed-cookie values from the auth endpoint and exposes them as a cookie map
 * with expiry checks. getAuthCookie runs the request on the IO scheduler and delivers the result
 * on the main thread; that object then answers getCookies, isExpired and expiring against its
 * expire_time.
 */
package com.melsanor.business.source.auth;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.schedulers.Schedulers;

import retrofit2.http.GET;
import retrofit2.http.Query;

import app.net.ApiClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Flowable;

@Keep
public class AuthCookie implements Serializable {
    private interface CookieApi {
        @GET("v1/resource/auth")
        Flowable<AuthCookie> fetchCookie(@Query("t") long t);
    }

    /**
     * Held in seconds: the expiry checks multiply it by 1000 before comparing it with the clock in
     * milliseconds.
     */
    @SerializedName("expire_time")
    private long expireTime;

    @SerializedName("CloudFront-Key-Pair-Id")
    private String cloudFrontKeyPairId;

    @SerializedName("CloudFront-Signature")
    private String cloudFrontSignature;

    @SerializedName("CloudFront-Policy")
    private String cloudFrontPolicy;

    public static Flowable<AuthCookie> getAuthCookie() {
        // The current time in milliseconds goes out as the t query value, so each request URL
        // differs.
        return ApiClient.getInstance(HostUtil.HOST_API_NEW)
                .createService(CookieApi.class)
                .fetchCookie(System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Map<String, String> getCookies() {
        Map<String, String> cookieValues = new HashMap<>();
        cookieValues.put("CloudFront-Policy", cloudFrontPolicy);
        cookieValues.put("CloudFront-Signature", cloudFrontSignature);
        cookieValues.put("CloudFront-Key-Pair-Id", cloudFrontKeyPairId);
        return cookieValues;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() > expireTime * 1000;
    }

    /**
     * True when expiry falls inside the next limitMilli; with expireTime 1000 and limitMilli 60000
     * it turns true once the clock passes 940000 ms.
     */
    public boolean expiring(long limitMilli) {
        return System.currentTimeMillis() + limitMilli > expireTime * 1000;
    }
}
