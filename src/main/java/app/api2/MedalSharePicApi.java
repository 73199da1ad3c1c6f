/*
 * Declares one GET for a medal share picture that sends medal id, task id, width and height as
 * string query parameters.
 */
package app.api2;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MedalSharePicApi {

    @GET("share/getmedalsharepic")
    Call<ResponseBody> getMedalSharePic(@Query("medal_id") String medal_id, @Query("task_id") String task_id,
                                        @Query("width") String width, @Query("height") String height);
}
