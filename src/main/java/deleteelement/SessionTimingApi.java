/*
 * Declares Retrofit endpoints that return RxJava streams. A GET reads the timing-switch state for
 * the session ids given as a query parameter. A form-encoded POST sets open and close times for
 * several sessions in one call. A further form POST deletes a session from a free-form field map.
 */
package deleteelement;

import java.util.Map;

import app.network2.ResponseBodyWrapper;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SessionTimingApi {
    /**
     * 获取课节定时开关状态
     */
    @GET("v1/session/get-timing-switch")
    Observable<ResponseBodyWrapper> getTimingSwitch(@Query("session_ids") String sessionIds);

    /**
     * 批量设置课节定时开关
     */
    @FormUrlEncoded
    @POST("v1/session/batch-set-timing-switch")
    Observable<ResponseBodyWrapper> batchSetTimingSwitch(
            @Field("session_ids") String sessionIds,
            @Field("open_time") long openTime,
            @Field("close_time") long closeTime);

    /**
     * Each map entry becomes one form field. The result is the full Retrofit Response, so callers
     * can read the HTTP status as well as the DeleteElementResult body.
     */
    @FormUrlEncoded
    @POST("e_deleteSession")
    io.reactivex.rxjava3.core.Flowable<Response<DeleteElementResult>> deleteSession(@FieldMap Map<String, Object> params);
}
