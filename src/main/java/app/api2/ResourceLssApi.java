/*
 * Declares a form POST that starts LSS for a video resource ID, plus a default method that
 * forwards to it unchanged under the name liveFlowCallBack.
 */
package app.api2;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ResourceLssApi {
    /**
     * 为视频资源启动 LSS
     */
    @FormUrlEncoded
    @POST("resource/startlss")
    Call<ResponseBody> startLss(@Field("resource_video_id") String resourceVideoId);

    // Names HttpRequestData calls these requests by.
    default Call<ResponseBody> liveFlowCallBack(String resourceVideoId) {
        return startLss(resourceVideoId);
    }
}
