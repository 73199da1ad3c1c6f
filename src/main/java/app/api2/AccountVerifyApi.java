/*
 * Declares two Retrofit form POSTs for account verification: checking a phone number and sending
 * an SMS code.
 */
package app.api2;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Each entry of the passed map is sent as one form field, so the caller's keys must match the
 * server's field names.
 */
public interface AccountVerifyApi {
    /**
     * 检查手机号（登录方式/账户验证）/account/checkphone
     */
    @FormUrlEncoded
    @POST("account/checkphone")
    Call<ResponseBody> checkPhone(@FieldMap HashMap<String, Object> map);


    /**
     * 发送手机验证码（登录方式/账户验证）/account/sendsms
     */
    @FormUrlEncoded
    @POST("account/sendsms")
    Call<ResponseBody> sendSms(@FieldMap HashMap<String, Object> map);
}
