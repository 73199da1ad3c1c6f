package app.api2;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Several of these methods deal with courses and homework rather than points, despite the
 * interface name.
 */
public interface PointsRankApi {

    /**
     * 获取我的积分排名
     *
     * @param rankType 排行榜类型
     * @param groupId 班级ID
     * @return ResponseBody
     */
    @GET("points/getmypointsrank")
    Call<ResponseBody> getMyPointsRank(@Query("rank_type") int rankType,
                                      @Query("group_id") String groupId);


    /**
     * 获取我的全部积分排名
     *
     * @param groupId 班级ID
     * @return ResponseBody
     */
    @GET("points/getallofmypointsrank")
    Call<ResponseBody> getAllPointsRank(@Query("group_id") String groupId);

    /**
     * 设置课程置顶
     *
     * @param sessionId 课程ID
     * @param isTop 是否置顶
     * @return ResponseBody
     */
    @FormUrlEncoded
    @POST("session/setsessiontop")
    Call<ResponseBody> setSessionTop(@Field("session_id") String sessionId, 
                                   @Field("is_top") int isTop);

    /**
     * 获取学生列表或获取老师列表
     *
     * @param groupId 班级ID
     * @param type 类型
     * @param page 页码
     * @param size 每页大小
     * @return ResponseBody
     */
    @GET("studentManage/getstudentlist")
    Call<ResponseBody> getStudentList(@Query("group_id") String groupId,
                                    @Query("type") int type,
                                    @Query("page") int page,
                                    @Query("size") int size);

    /**
     * 设置作业精选
     *
     * @param homeworkId 作业ID
     * @param isExcellent 是否精选
     * @return ResponseBody
     */
    @FormUrlEncoded
    @POST("v1/homework/set-excellent")
    Call<ResponseBody> setHomeworkExcellent(@Field("homework_id") String homeworkId, 
                                           @Field("is_excellent") int isExcellent);

    // Names HttpRequestData calls these requests by.
    default Call<ResponseBody> getAllOfMyPointsRank(String groupId) {
        return getAllPointsRank(groupId);
    }

    default Call<ResponseBody> switchHomeworkExcellent(String homeworkId, int isExcellent) {
        return setHomeworkExcellent(homeworkId, isExcellent);
    }
}
