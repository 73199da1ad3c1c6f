/*
 * Declares one form POST that sends a single session_ids string to the AI subtitle path, and
 * getIxvaTecResBatch forwards that string unchanged.
 */
package app.api2;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 获取ai字幕信息
 */
public interface IxvaTecApi {

    @FormUrlEncoded
    @POST("v1/session/ai-subtitle")
    Call<ResponseBody> getIxvaTec(@Field("session_ids") String session_ids);

    // Names HttpRequestData calls these requests by.
    default Call<ResponseBody> getIxvaTecResBatch(String sessionIds) {
        return getIxvaTec(sessionIds);
    }
}
