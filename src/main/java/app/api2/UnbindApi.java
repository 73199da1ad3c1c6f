/*
 * Declares three parameterless Retrofit GET calls that unbind a phone, wx or email login; each
 * returns the raw response body.
 */
package app.api2;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;

public interface UnbindApi {
    /**
     * 解绑手机账号/globaluser/unbindphone
     */
    @GET("globaluser/unbindphone")
    Call<ResponseBody> unbindPhone();


    /**
     * 解绑微信账号/globaluser/unbindwx
     */
    @GET("globaluser/unbindwx")
    Call<ResponseBody> unbindWx();

    /**
     * 解绑邮箱账号/globaluser/unbindEmail
     */
    @GET("globaluser/unbindEmail")
    Call<ResponseBody> unbindEmail();
}
