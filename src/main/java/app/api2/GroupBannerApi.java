/*
 * Declares one GET for a banner list that sends type as an int and page and size as strings.
 */
package app.api2;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GroupBannerApi {

    @GET("group/getbannerlist")
    Call<ResponseBody> getBannerList(@Query("type") int type, @Query("page") String page, @Query("size") String size);
}
