/*
 * Declares a Retrofit endpoint that posts homework fields as a URL-encoded form and emits the
 * parsed save result.
 */
package app.homework.network;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HomeworkApi {
    @FormUrlEncoded
    @POST("v1/homework/save")
    io.reactivex.rxjava3.core.Flowable<SaveHomeworkResult> saveHomework(@FieldMap Map<String, Object> params);
}
