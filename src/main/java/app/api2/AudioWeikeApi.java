/*
 * Declares one Retrofit GET that fetches audio micro-course data for the session IDs given in a
 * single session_ids query value.
 */
package app.api2;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AudioWeikeApi {
    
    /**
     * 获取音频微课程数据
     *
     * @param sessionIds 课程ID
     * @return ResponseBody
     */
    @GET("session/getaudioweike")
    Call<ResponseBody> getAudioWeike(@Query("session_ids") String sessionIds);
}
