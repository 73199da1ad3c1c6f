/*
 * Declares Retrofit requests for account registration, login, logout, password recovery and
 * enterprise lookup, each returning the raw ResponseBody for the caller to parse. Retrofit
 * implements the abstract methods, and the default methods forward their arguments unchanged to
 * one of them. Form posts send their fields form-encoded, and GET requests put their parameters in
 * the query string.
 */
package app.api2;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AccountApi {
    @FormUrlEncoded
    @POST("account/registerstepone")
    Call<ResponseBody> registerStepOne(@Field("email") String email,
                                       @Field("passwd") String passwd,
                                       @Field("t") long t);

    /**
     * Posts to the same path as registerStepOne but sends phone, area code and check code fields
     * instead of an email.
     */
    @FormUrlEncoded
    @POST("account/registerstepone")
    Call<ResponseBody> registerStepOnePhone(@Field("phone") String phone,
                                            @Field("passwd") String passwd,
                                            @Field("area_code") String area_code,
                                            @Field("check_code") String check_code,
                                            @Field("t") long t);


    /**
     * Each map entry becomes one form field, and Retrofit rejects a null key or value in the map
     * when the request is built.
     */
    @FormUrlEncoded
    @POST("account/registersteptwo")
    Call<ResponseBody> registerStepTwo(@FieldMap() HashMap<String, Object> params);

    // 注销登录
    @GET("account/logout")
    Call<ResponseBody> logout();

    // 注销登录
    @GET("account/logout")
    Call<ResponseBody> logoutWithHeaders(@HeaderMap() Map<String, String> map);

    /**
     * Headers are supplied per call through the map and are sent alongside the form fields.
     */
    @FormUrlEncoded
    @POST("account/login")
    Call<ResponseBody> loginWithUsername(@HeaderMap Map<String, String> headers,
                                         @Field("username") String username,
                                         @Field("passwd") String passwd,
                                         @Field("area_code") String area_code);

    // 微信登录
    @GET("openlogin/wechat")
    Call<ResponseBody> loginWechat(@Query("code") String code);

    @FormUrlEncoded
    @POST("account/addforgotemail")
    Call<ResponseBody> addForgotEmail(@Field("email") String email,
                                      @Field("t") long t);

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * in the base URL, unlike the relative paths above.
     */
    @GET("/uapi/v1/enterprise/get-eid-by-email")
    Call<ResponseBody> getEidByEmail(@Query("email") String email);

    // Names HttpRequestData calls these requests by.
    default Call<ResponseBody> loginWx(String code) {
        return loginWechat(code);
    }

    default Call<ResponseBody> logoutToken(Map<String, String> headers) {
        return logoutWithHeaders(headers);
    }

    default Call<ResponseBody> passwordForgetEmail(String email, long t) {
        return addForgotEmail(email, t);
    }

    default Call<ResponseBody> perfect(HashMap<String, Object> params) {
        return registerStepTwo(params);
    }

    default Call<ResponseBody> registerEmail(String email, String passwd, long t) {
        return registerStepOne(email, passwd, t);
    }

    default Call<ResponseBody> registerPhone(String phone, String passwd, String areaCode, String checkCode, long t) {
        return registerStepOnePhone(phone, passwd, areaCode, checkCode, t);
    }
}
