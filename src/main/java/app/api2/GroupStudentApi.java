package app.api2;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Every method returns an unparsed Call<ResponseBody>, so callers must read and parse the body
 * themselves; page and size go as strings, exactly as given.
 */
public interface GroupStudentApi {
    /**
     * 获取班级学生列表
     *
     * @param groupId 班级ID
     * @param type 类型
     * @param page 页码
     * @param size 每页数量
     */
    @GET("studentManage/groupstudentlist")
    Call<ResponseBody> getGroupStudents(@Query("group_id") String groupId,
                                        @Query("type") String type,
                                        @Query("page") String page,
                                        @Query("size") String size);

    // Names HttpRequestData calls these requests by.
    default Call<ResponseBody> getRankGroup(String groupId, String type, String page, String size) {
        return getGroupStudents(groupId, type, page, size);
    }
}
