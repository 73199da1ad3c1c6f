/*
 * Retrofit declarations for the template endpoints; each path is relative to the base URL of
 * whichever service RetrofitHelper builds.
 */
package app.template2;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import app.data.CourseCountData;
import io.reactivex.rxjava3.core.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Both delete endpoints return a raw ResponseBody Call, while the count endpoint returns an RxJava
 * Observable of parsed data.
 */
public interface TemplateApi {

    /**
     * FormUrlEncoded is required for FieldMap; each map entry becomes one form field in the POST
     * body.
     */
    @FormUrlEncoded
    @POST("e_deleteTemplate")
    Call<ResponseBody> deleteTemplate(@FieldMap Map<String, Object> map);


    /**
     *  获取模板数量接口
     */
    @GET("v1/template/course/count")
    Observable<CourseCountData> getCourseCount();

    /**
     *  模板删除
     */
    @GET("v1/template/course/delete")
    Call<ResponseBody> deleteCourseTemplate(@Query("group_id") String group_id,
                                            @Query("template_type") int template_type);
}
