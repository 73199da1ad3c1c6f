/*
 * Declares one GET whose body Retrofit converts to WxInfoResult, which needs a matching converter
 * registered on the Retrofit instance.
 */
package app.api2;

import com.melsanor.business.common.course.WxInfoResult;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 微信相关
 */
public interface WxInfoApi {

    @GET("globaluser/wxinfo")
    Call<WxInfoResult> getWxInfo();
}
