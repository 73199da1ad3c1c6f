package app.api2;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Page and size are ints and always sent, so paging always applies to this call.
 */
public interface SignUserApi {
    
    /**
     * 获取未签到用户列表
     *
     * @param sessionId 课程ID
     * @param page 页码
     * @param size 每页数量
     * @return ResponseBody
     */
    @GET("session/getunsignuserlist")
    Call<ResponseBody> getUnsignUserList(@Query("session_id") String sessionId,
                                        @Query("page") int page,
                                        @Query("size") int size);

    /**
     * 获取签到用户数量
     *
     * @param sessionId 课程ID
     * @return ResponseBody
     */
    @GET("session/getsignusercount")
    Call<ResponseBody> getSignUserCount(@Query("session_id") String sessionId);

    // Names HttpRequestData calls these requests by.
    default Call<ResponseBody> getEnrollUnAttendanceCount(String sessionId) {
        return getSignUserCount(sessionId);
    }

    default Call<ResponseBody> getEnrollUnAttendanceList(String sessionId, int page, int size) {
        return getUnsignUserList(sessionId, page, size);
    }
}
