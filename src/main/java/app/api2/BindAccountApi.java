/*
 * Declares two Retrofit calls that each send a code to a globaluser bind path: bindWx sends it as
 * a GET query parameter, and bindPhone sends it as a form-encoded POST field.
 */
package app.api2;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BindAccountApi {
    @GET("globaluser/bindwx")
    Call<ResponseBody> bindWx(@Query("code") String code);

    @FormUrlEncoded
    @POST("globaluser/bindphone")
    Call<ResponseBody> bindPhone(@Field("code") String code);
}
