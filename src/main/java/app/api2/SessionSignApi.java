package app.api2;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Several unrelated endpoints share this interface, so the name does not limit what it covers.
 */
public interface SessionSignApi {

    /**
     * 班级置顶
     *
     * @param groupId 班级ID
     * @param isTop 是否置顶
     * @return ResponseBody
     */
    @FormUrlEncoded
    @POST("group/setgrouptop")
    Call<ResponseBody> setGroupTop(@Field("group_id") String groupId, 
                                 @Field("is_top") int isTop);

    /**
     * 获取二维码签到情况
     *
     * @param timestamp 时间戳
     * @return ResponseBody
     */
    @GET("session/getuserqrcsignstatus")
    Call<ResponseBody> getUserQrcSignStatus(@Query("t") long timestamp);

    /**
     * 下载作业列表
     *
     * @param sessionId 课程ID
     * @return ResponseBody
     */
    @GET("session/downloadhomeworklist")
    Call<ResponseBody> downloadHomeworkList(@Query("session_id") String sessionId);

    /**
     * 协助用户签到
     *
     * @param studentId 学生ID
     * @param sessionId 课程ID
     * @return ResponseBody
     */
    @FormUrlEncoded
    @POST("session/assistusersign")
    Call<ResponseBody> assistUserSign(@Field("student_id") String studentId, 
                                     @Field("session_id") String sessionId);

    /**
     * 下载作业详情
     *
     * @param homeworkId 作业ID
     * @return ResponseBody
     */
    @GET("v1/homework/download")
    Call<ResponseBody> downloadHomework(@Query("homework_id") String homeworkId);

    /**
     * 获取二维码内容进行识别
     *
     * @param qrcode 二维码内容
     * @return ResponseBody
     */
    @FormUrlEncoded
    @POST("qr/fetchqrcode")
    Call<ResponseBody> fetchQrCode(@Field("qr_code") String qrcode);

    // Names HttpRequestData calls these requests by.
    default Call<ResponseBody> downloadStudentHomework(String sessionId) {
        return downloadHomeworkList(sessionId);
    }

    default Call<ResponseBody> groupPin2Top(String groupId, int isTop) {
        return setGroupTop(groupId, isTop);
    }
}
