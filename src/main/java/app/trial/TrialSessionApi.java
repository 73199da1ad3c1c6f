package app.trial;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.FieldMap;
import io.reactivex.rxjava3.core.Flowable;

/**
 * 生成试听接口
 */
public interface TrialSessionApi {

    /**
     * 设置单节试听
     */
    @FormUrlEncoded
    @POST("v1/session/set-trial")
    Flowable<TrialStatusResponse> setTrial(@FieldMap Map<String, Object> params);
}
