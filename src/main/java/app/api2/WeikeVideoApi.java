package app.api2;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The conversion only starts here; getWeikeVideoStatus polls the same session id to learn its
 * progress.
 */
public interface WeikeVideoApi {
    
    /**
     * 将微课程转换为视频
     *
     * @param sessionId 课程ID
     * @return ResponseBody
     */
    @GET("session/weike2video")
    Call<ResponseBody> convertWeikeToVideo(@Query("session_id") String sessionId);


    /**
     * 发布班级通知
     *
     * @param groupId 班级ID
     * @param content 通知内容
     * @return ResponseBody
     */
    @FormUrlEncoded
    @POST("group/publishNotification")
    Call<ResponseBody> publishNotification(@Field("group_id") String groupId, @Field("content") String content);


    /**
     * 获取班级通知总条数
     *
     * @param groupId 班级ID
     * @return ResponseBody
     */
    @GET("group/getNotificationCount")
    Call<ResponseBody> getNotificationCount(@Query("group_id") String groupId);


    /**
     * 修改图片
     *
     * @param photoId 图片ID
     * @param photoUrl 图片路径
     * @param photoTitle 图片标题
     * @return ResponseBody
     */
    @FormUrlEncoded
    @POST("session/editphoto")
    Call<ResponseBody> editPhoto(@Field("photo_id") String photoId, 
                                @Field("photo_url") String photoUrl,
                                @Field("photo_title") String photoTitle);

    /**
     * 获取微课转视频状态
     *
     * @param sessionId 课程ID
     * @return ResponseBody
     */
    @GET("session/weike2videostatus")
    Call<ResponseBody> getWeikeVideoStatus(@Query("session_id") String sessionId);

    // Names HttpRequestData calls these requests by.
    default Call<ResponseBody> editSessionPhoto(String photoId, String photoUrl, String photoTitle) {
        return editPhoto(photoId, photoUrl, photoTitle);
    }

    default Call<ResponseBody> getGroupNotificationCount(String groupId) {
        return getNotificationCount(groupId);
    }

    default Call<ResponseBody> weike2Video(String sessionId) {
        return convertWeikeToVideo(sessionId);
    }

    default Call<ResponseBody> weike2VideoStatus(String sessionId) {
        return getWeikeVideoStatus(sessionId);
    }
}
