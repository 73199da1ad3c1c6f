/*
 * Declares Retrofit calls for home-page style configuration, which list styles and fetch the style
 * in use by type, and a call that marks a message channel as read.
 */
package app.api2;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HomeStyleApi {
    /**
     * 获取首页风格配置列表
     */
    @GET("enterprise/gethomestylelist")
    Call<ResponseBody> getHomeStyleList(@Query("type") String type);

    /**
     * 设置频道已读
     */
    @FormUrlEncoded
    @POST("v1/message/read-channel")
    Call<ResponseBody> readChannel(@Field("channel") String channel);

    /**
     * 获取正在使用的首页风格配置
     */
    @GET("homepage/getusinghomestyle")
    Call<ResponseBody> getUsingHomeStyle(@Query("type") String type);

    // Names HttpRequestData calls these requests by.
    default Call<ResponseBody> setChannelRead(String channel) {
        // Forwards the channel unchanged, so both names post to v1/message/read-channel.
        return readChannel(channel);
    }
}
