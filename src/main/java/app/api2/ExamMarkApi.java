package app.api2;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Query keys here mix camelCase and snake_case, so each one must stay exactly as the server
 * expects.
 */
public interface ExamMarkApi {
    
    /**
     * 获取学生答题结果
     *
     * @param sessionId 课程ID
     * @param studentId 学生ID
     * @param examMarkStatus 批改状态
     * @param userId 用户ID
     * @return ResponseBody
     */
    @GET("studentManage/getstudentresult")
    Call<ResponseBody> getStudentResult(@Query("sessionId") String sessionId,
                                       @Query("studentId") String studentId,
                                       @Query("exam_mark_status") String examMarkStatus,
                                       @Query("userId") String userId);

    /**
     * 获取未批改数据
     *
     * @param sessionId 课程ID
     * @return ResponseBody
     */
    @GET("exam/getunmark")
    Call<ResponseBody> getUnmarkSessions(@Query("session_id") String sessionId);

    /**
     * 批改课程
     *
     * @param sessionId 课程ID
     * @param studentId 学生ID
     * @param userId 用户ID
     * @param analysisData 分析数据
     * @return ResponseBody
     */
    @FormUrlEncoded
    @POST("exam/mark")
    Call<ResponseBody> submitMark(@Field("session_id") String sessionId,
                                 @Field("student_id") String studentId,
                                 @Field("user_id") String userId,
                                 @Field("analysis_data") String analysisData);

    // Names HttpRequestData calls these requests by.
    default Call<ResponseBody> examMark(String sessionId, String studentId, String userId, String analysisData) {
        return submitMark(sessionId, studentId, userId, analysisData);
    }

    default Call<ResponseBody> getExamUnMarkCount(String sessionId) {
        return getUnmarkSessions(sessionId);
    }
}
