package app.api2;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Session type goes under the query key "type" in every method here.
 */
public interface HomeworkCommentApi {
    
    /**
     * 获取作业评语学生列表
     * @param homeworkSessionId 作业课程ID
     * @param sessionType 类型
     * @param page 页码
     * @param size 每页数量
     * @return ResponseBody
     */
    @GET("homework/getcommentstudentlist")
    Call<ResponseBody> getCommentStudentList(@Query("homework_session_id") String homeworkSessionId,
                                           @Query("type") int sessionType,
                                           @Query("page") int page,
                                           @Query("size") int size);

    /**
     * 获取作业评语情况
     *
     * @param homeworkSessionId 作业课程ID
     * @param sessionType 类型
     * @param minuteTime 分钟时间
     * @param studentId 学生ID
     * @param page 页码
     * @param size 每页数量
     * @return ResponseBody
     */
    @GET("homework/getcommentstatlist")
    Call<ResponseBody> getCommentStatList(@Query("homework_session_id") String homeworkSessionId,
                                         @Query("type") int sessionType,
                                         @Query("minute_time") Integer minuteTime,
                                         @Query("student_id") String studentId,
                                         @Query("page") Integer page,
                                         @Query("size") Integer size);
    /**
     * 获取作业评语时间轴
     * @param homeworkSessionId 作业课程ID
     * @param minuteTime 分钟时间
     * @param studentId 学生ID
     * @param sessionType 类型
     * @return ResponseBody
     */
    @GET("homework/gettimelinelist")
    Call<ResponseBody> getTimelineList(@Query("homework_session_id") String homeworkSessionId,
                                               @Query("minute_time") int minuteTime,
                                               @Query("student_id") String studentId,
                                               @Query("type") int sessionType);

    /**
     * 获取个人评语列表
     * @param homeworkSessionId 作业课程ID
     * @return ResponseBody
     */
    @GET("homework/getpersonalcommentlist")
    Call<ResponseBody> getPersonalCommentList(@Query("homework_session_id") String homeworkSessionId);

    // Names HttpRequestData calls these requests by.
    default Call<ResponseBody> getHomeworkCommentStudentList(String homeworkSessionId, int sessionType, int page, int size) {
        return getCommentStudentList(homeworkSessionId, sessionType, page, size);
    }

    default Call<ResponseBody> getHomeworkComments(String homeworkSessionId, int sessionType, Integer minuteTime, String studentId, Integer page, Integer size) {
        return getCommentStatList(homeworkSessionId, sessionType, minuteTime, studentId, page, size);
    }

    default Call<ResponseBody> getMineHomeworkComments(String homeworkSessionId) {
        return getPersonalCommentList(homeworkSessionId);
    }

    default Call<ResponseBody> getTimeLineList(String homeworkSessionId, int minuteTime, String studentId, int sessionType) {
        return getTimelineList(homeworkSessionId, minuteTime, studentId, sessionType);
    }
}
