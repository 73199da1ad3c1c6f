package app.template2;

import java.util.Map;

import app.annotation.FieldMap;
import app.annotation.FormUrlEncoded;
import app.annotation.GetRequest;
import app.annotation.POST;
import app.annotation.Query;
import app.data.CourseCountData;
import app.rx.RxObservable;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface TemplateApi {

    /**
     * Form-encoded POST; field names come from the map keys.
     */
    @FormUrlEncoded
    @POST("e_deleteTemplate")
    Call<ResponseBody> deleteTemplate(@FieldMap Map<String, Object> map);


    /**
     *  获取模板数量接口
     */
    @GetRequest("v1/template/course/count")
    RxObservable<CourseCountData> getCourseCount();

    /**
     *  模板删除
     */
    @GetRequest("v1/template/course/delete")
    Call<ResponseBody> deleteCourseTemplate(@Query("group_id") String group_id,
                                            @Query("template_type") int template_type);
}
