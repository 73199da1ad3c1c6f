/*
 * Declares Retrofit calls that fetch course categories and submit a group's course with a
 * description, plus a default method that forwards to the category fetch.
 */
package app.api2;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface CourseCategoryApi {
    /**
     * 获取课程分类
     */
    @GET("enterprise/getcategory")
    Call<ResponseBody> getCategory();

    /**
     * 提交课程
     */
    @FormUrlEncoded
    @POST("group/submitcourse")
    Call<ResponseBody> submitCourse(@Field("group_id") String groupId, @Field("desc") String desc);

    // Names HttpRequestData calls these requests by.
    default Call<ResponseBody> getGroupContentCategory() {
        // Forwards unchanged, so both names send the same enterprise/getcategory request.
        return getCategory();
    }
}
