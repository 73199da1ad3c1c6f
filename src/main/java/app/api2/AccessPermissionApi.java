package app.api2;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Calls here address classes and courses through obj_id and obj_type pairs, or through their own
 * id fields.
 */
public interface AccessPermissionApi {


    /**
     * 修改某一参数（不传全量修改单参数即可）
     * @param params 参数
     * @return ResponseBody
     */
    @GET("updateGroupSetup")
    Call<ResponseBody> updateGroupSetup(@QueryMap Map<String,Object> params);


    /**
     * 编辑访问用户信息
     *
     * @param objId 对象ID
     * @param objType 对象类型（课程/班级）
     * @param updateSessionPermission 更新课程权限
     * @param accounts 账号
     * @return ResponseBody
     */
    @FormUrlEncoded
    @POST("manage/updateaccessuser")
    Call<ResponseBody> updateAccessUser(@Field("obj_id") String objId,
                                       @Field("obj_type") String objType,
                                       @Field("update_session_permission") String updateSessionPermission,
                                       @Field("accounts") String accounts);

    /**
     * 设置课程访问权限
     *
     * @param sessionId 课程ID
     * @param accessPermission 权限
     * @return ResponseBody
     */
    @FormUrlEncoded
    @POST("group/setsessionpermission")
    Call<ResponseBody> setSessionPermission(@Field("session_id") String sessionId, 
                                          @Field("access_permission") int accessPermission);

    /**
     * 获取权限选择项
     *
     * @param objId 对象ID
     * @param objType 对象类型（课程/班级）
     * @return ResponseBody
     */
    @GET("group/getaccesspermissionoption")
    Call<ResponseBody> getAccessPermissionOption(@Query("obj_id") String objId, 
                                                @Query("obj_type") String objType);

    /**
     * 设置班级权限
     *
     * @param groupId 班级ID
     * @param accessPermission 访问权限
     * @param updateSessionPermission 更新课程权限
     * @return ResponseBody
     */
    @FormUrlEncoded
    @POST("group/setgrouppermission")
    Call<ResponseBody> setGroupPermission(@Field("group_id") String groupId, 
                                       @Field("access_permission") String accessPermission,
                                       @Field("update_session_permission") String updateSessionPermission);

    /**
     * 获取访问许可列表
     *
     * @param objId 对象ID
     * @param objType 对象类型（课程/班级）
     * @param page 页码
     * @param size 每页大小
     * @return ResponseBody
     */
    @GET("manage/getcourseaccesslist")
    Call<ResponseBody> getCourseAccessList(@Query("obj_id") String objId, 
                                   @Query("obj_type") String objType,
                                   @Query("page") int page,
                                   @Query("size") int size);

    /**
     * 获取账号匹配信息
     *
     * @param groupId 班级ID
     * @param classId 班级ID
     * @param accounts 账号
     * @param isSuggestion 是否是建议
     * @param searchSource 搜索来源
     * @return ResponseBody
     */
    @GET("manage/accessaccountmatch")
    Call<ResponseBody> matchAccessAccounts(@Query("group_id") String groupId,
                                          @Query("class_id") String classId,
                                          @Query("accounts") String accounts,
                                          @Query("is_suggestion") String isSuggestion,
                                          @Query("search_source") String searchSource);

    /**
     * 设置作业屏蔽状态
     *
     * @param homeworkId 作业ID
     * @param isShield 是否屏蔽
     * @return ResponseBody
     */
    @FormUrlEncoded
    @POST("v1/homework/shield")
    Call<ResponseBody> setHomeworkShield(@Field("homework_id") String homeworkId, 
                                        @Field("is_shield") int isShield);

    // Names HttpRequestData calls these requests by.
    default Call<ResponseBody> switchHomeworkShield(String homeworkId, int isShield) {
        return setHomeworkShield(homeworkId, isShield);
    }
}
