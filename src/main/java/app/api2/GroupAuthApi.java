/*
 * Declares a group auth check as a GET with a group_id query and a student record as a form POST
 * with a group_id field; addStudentRecord forwards to the POST.
 */
package app.api2;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GroupAuthApi {

    @GET("group/checkgroupauth")
    Call<ResponseBody> checkGroupAuth(@Query("group_id") String groupId);

    @FormUrlEncoded
    @POST("im/studentrecord")
    Call<ResponseBody> recordStudent(@Field("group_id") String groupId);

    // Names HttpRequestData calls these requests by.
    default Call<ResponseBody> addStudentRecord(String groupId) {
        return recordStudent(groupId);
    }
}
