/*
 * Retrofit declaration of a form-encoded POST that submits gesture homework scores, taking fields
 * as a string map and emitting the JSON response.
 */
package app.homework;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import io.reactivex.rxjava3.core.Observable;

public interface GestureScoreApi {

    /**
     * 提交手势配套作业的手势结果
     *
     * @param map 表单参数
     * @return 接口返回的结果
     */
    @FormUrlEncoded
    @POST("v1/homework/ai-gesture-practice-score")
    Observable<JsonObject> submitScore(@FieldMap Map<String, String> map);
}
