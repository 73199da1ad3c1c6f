/*
 * Declares Retrofit calls for homework: resolving an object ID from an skey, deleting a homework
 * by ID, and fetching a paged homework list.
 */
package app.api2;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * In getHomeworkList, page and size are ints and so are always in the query, while the string
 * filters are left out of the URL when passed null.
 */
public interface HomeworkApi {
    /**
     * 根据skey获取对象ID
     */
    @FormUrlEncoded
    @POST("common/getobjid")
    Call<ResponseBody> getObjId(@Field("skey") String skey);


    /**
     * 删除作业
     */
    @FormUrlEncoded
    @POST("session/deletehomework")
    Call<ResponseBody> deleteHomework(@Field("homework_id") String homeworkId);

    /**
     * 获取作业列表
     */
    @GET("session/gethomeworklist")
    Call<ResponseBody> getHomeworkList(@Query("question_id") String questionId,
                                        @Query("get_others") String getOthers,
                                        @Query("is_shield") String isShield,
                                        @Query("page") int page,
                                        @Query("size") int size);
}
