/*
 * Declares Retrofit calls that mark messages read, fetch a message list, fetch enterprise course
 * categories and save enrollment data, plus two default methods that forward under other names.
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
 * In getMessageList, channel, limit and need_unread_count are ints and always sent, while id and
 * channel_count_type are dropped from the URL when null.
 */
public interface MessageApi {
    /**
     * 设置消息已读
     */
    @GET("message/setread")
    Call<ResponseBody> setRead(@Query("ids") String ids);

    /**
     * 获取消息列表
     */
    @GET("message/getmessagelist")
    Call<ResponseBody> getMessageList(@Query("channel") int channel,
                                    @Query("id") String id,
                                    @Query("limit") int limit,
                                    @Query("need_unread_count") int needUnreadCount,
                                    @Query("channel_count_type") String channelCountType);

    /**
     * 获取企业课程类目
     */
    @GET("group/getenterprisecategory")
    Call<ResponseBody> getEnterpriseCategory();

    /**
     * 保存报名信息
     */
    @FormUrlEncoded
    @POST("enroll/saveenroll")
    Call<ResponseBody> saveEnroll(@Field("enroll") String enroll);

    // Names HttpRequestData calls these requests by.
    default Call<ResponseBody> getEnterpriseContentType() {
        // Forwards with no arguments to the group/getenterprisecategory GET.
        return getEnterpriseCategory();
    }

    /**
     * Passes the ids string through as one query value; any joining of several IDs is done by the
     * caller.
     */
    default Call<ResponseBody> setMessageRead(String ids) {
        return setRead(ids);
    }
}
