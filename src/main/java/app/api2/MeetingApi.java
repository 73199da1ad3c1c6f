package app.api2;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Open, start, close and join are separate endpoints, all keyed by session id, so callers must
 * pick the right step themselves.
 */
public interface MeetingApi {

    /**
     * 获取SDK jwt token
     *
     * @return ResponseBody
     */
    @GET("meeting/sdkjwttoken")
    Call<ResponseBody> getSdkJwtToken();

    /**
     * 参会
     *
     * @param sessionId 课程ID
     * @return ResponseBody
     */
    @GET("meeting/join")
    Call<ResponseBody> joinMeeting(@Query("session_id") String sessionId);

    /**
     * 与会人列表获取
     *
     * @param sessionId 课程ID
     * @param page 页码
     * @param size 每页大小
     * @return ResponseBody
     */
    @GET("meeting/participants")
    Call<ResponseBody> getParticipants(@Query("session_id") String sessionId,
                                         @Query("page") int page,
                                         @Query("size") int size);

    /**
     * 开启会议
     *
     * @param sessionId 课程ID
     * @return ResponseBody
     */
    @GET("meeting/open")
    Call<ResponseBody> openMeeting(@Query("session_id") String sessionId);

    /**
     * 撤销课程指派
     *
     * @param sessionId 课程ID
     * @return ResponseBody
     */
    @FormUrlEncoded
    @POST("session/revokesessionassignments")
    Call<ResponseBody> revokeSessionAssignments(@Field("session_id") String sessionId);

    /**
     * 获取会议基本信息
     *
     * @param sessionId 课程ID
     * @return ResponseBody
     */
    @GET("meeting/info")
    Call<ResponseBody> getMeetingInfo(@Query("session_id") String sessionId);

    /**
     * 更新指派用户的访问权限
     *
     * @param objId 对象ID
     * @param objType 对象类型（课程/班级）
     * @param updateAssignedUserAccess 更新指派用户访问权限
     * @return ResponseBody
     */
    @FormUrlEncoded
    @POST("manage/updateaccessuser")
    Call<ResponseBody> updateAssignedUserAccess(@Field("obj_id") String objId,
                                        @Field("obj_type") String objType,
                                        @Field("update_assigned_user_access") String updateAssignedUserAccess);

    /**
     * 撤销班级指派
     *
     * @param groupId 班级ID
     * @return ResponseBody
     */
    @FormUrlEncoded
    @POST("group/revokegroupassignments")
    Call<ResponseBody> revokeGroupAssignments(@Field("group_id") String groupId);

    /**
     * 获取对象skey
     *
     * @param objId 对象ID
     * @param objType 对象类型（课程/班级）
     * @return ResponseBody
     */
    @FormUrlEncoded
    @POST("common/getobjskey")
    Call<ResponseBody> getObjsKey(@Field("obj_id") String objId,
                                             @Field("obj_type") String objType);

    /**
     * 结束会议
     *
     * @param sessionId 课程ID
     * @return ResponseBody
     */
    @GET("meeting/close")
    Call<ResponseBody> closeMeeting(@Query("session_id") String sessionId);

    /**
     * 开始会议
     *
     * @param sessionId 课程ID
     * @return ResponseBody
     */
    @GET("meeting/start")
    Call<ResponseBody> startMeeting(@Query("session_id") String sessionId);

    // Names HttpRequestData calls these requests by.
    default Call<ResponseBody> getMeeting(String sessionId) {
        return joinMeeting(sessionId);
    }

    default Call<ResponseBody> getMeetingKey() {
        return getSdkJwtToken();
    }

    default Call<ResponseBody> getObjSKey(String objId, String objType) {
        return getObjsKey(objId, objType);
    }

    default Call<ResponseBody> meetingInfo(String sessionId) {
        return getMeetingInfo(sessionId);
    }

    default Call<ResponseBody> meetingMember(String sessionId, int page, int size) {
        return getParticipants(sessionId, page, size);
    }

    default Call<ResponseBody> openMeetingSuccess(String sessionId) {
        return openMeeting(sessionId);
    }

    default Call<ResponseBody> updateAccessUser(String objId, String objType, String access) {
        return updateAssignedUserAccess(objId, objType, access);
    }
}
