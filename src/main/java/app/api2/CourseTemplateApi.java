/*
 * Declares a form POST that adds a course template and a GET to a URL the caller supplies, with
 * getTemplateList forwarding to that GET unchanged.
 */
package app.api2;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 课程模板相关接口
 */

public interface CourseTemplateApi {

    @FormUrlEncoded
    @POST("v1/template/course/add-template")
    Call<ResponseBody> addCourseTemplate(@Field("group_id") String group_id,
                                         @Field("course_template_name") String course_template_name,
                                         @Field("add_enterprise_template") String add_enterprise_template);

    @GET
    Call<ResponseBody> getDynamic(@Url String url, @QueryMap Map<String, Object> params);

    // Names HttpRequestData calls these requests by.
    default Call<ResponseBody> getTemplateList(String url, Map<String, Object> params) {
        return getDynamic(url, params);
    }
}
