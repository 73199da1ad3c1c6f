/*
 * Declares Retrofit calls that update a student's info for an enrollment or a sign-in, fetch a
 * session's resource info, update a user setting, and save a timeline comment for a homework
 * session. Every call returns the raw response body and leaves parsing to the caller. Three
 * default methods forward under other names without changing any argument.
 */
package app.api2;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * student_info and comment_data each go out as one string field, so any structure inside them is
 * built by the caller. The enroll and sign-in updates share the student_id field but post to
 * different paths, enroll/ and signin/.
 */
public interface StudentInfoApi {
    /**
     * 更新报名学员信息
     */
    @FormUrlEncoded
    @POST("enroll/updateStudentInfo")
    Call<ResponseBody> updateEnrollStudentInfo(@Field("student_id") String studentId, 
                                             @Field("enroll_id") String enrollId,
                                             @Field("student_info") String studentInfo);

    /**
     * 更新签到学员信息
     */
    @FormUrlEncoded
    @POST("signin/updateStudentInfo")
    Call<ResponseBody> updateSignStudentInfo(@Field("student_id") String studentId, 
                                           @Field("session_id") String sessionId, 
                                           @Field("student_info") String studentInfo,
                                           @Field("user_id") String userId);

    /**
     * 获取课程相关资源信息
     * @param sessionId 课程ID
     * @return ResponseBody
     */
    @GET("session/getresourceinfo")
    Call<ResponseBody> getSessionResourceInfo(@Query("session_id") String sessionId);

    /**
     * 更新用户设置
     * @param optionType 设置类型
     * @param optionObjId 设置对象
     * @param optionValue 设置值
     * @return ResponseBody
     */
    @FormUrlEncoded
    @POST("user/updatesetup")
    Call<ResponseBody> updateUserSetup(@Field("option_type") String optionType, 
                                     @Field("option_obj_id") String optionObjId, 
                                     @Field("option_value") String optionValue);

    /**
     * 保存时间轴评语
     * @param homeworkSessionId 作业课程ID
     * @param commentData 评论数据
     * @return ResponseBody
     */
    @FormUrlEncoded
    @POST("homework/savetimelinecomment")
    Call<ResponseBody> saveTimelineComment(@Field("homework_session_id") String homeworkSessionId, 
                                         @Field("comment_data") String commentData);

    // Names HttpRequestData calls these requests by.
    default Call<ResponseBody> getSessionSourceInfo(String sessionId) {
        // Forwards to getSessionResourceInfo, a GET on session/getresourceinfo keyed by
        // session_id.
        return getSessionResourceInfo(sessionId);
    }

    /**
     * Differs from saveTimelineComment only in the case of "Line"; both end in the same
     * homework/savetimelinecomment POST.
     */
    default Call<ResponseBody> saveTimeLineComment(String homeworkSessionId, String commentData) {
        return saveTimelineComment(homeworkSessionId, commentData);
    }

    /**
     * Argument order matches updateSignStudentInfo exactly; all four are Strings, so reordering
     * either signature would swap form fields with no compile error.
     */
    default Call<ResponseBody> updateSignInStudentInfo(String studentId, String sessionId, String studentInfo, String userId) {
        return updateSignStudentInfo(studentId, sessionId, studentInfo, userId);
    }
}
