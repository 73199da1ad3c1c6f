package app.api2;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The resource id is sent as a long in the form body, while the lookup call passes every value,
 * page and size included, as strings.
 */
public interface SpeechTextApi {
    
    /**
     * 更新语音文本
     *
     * @param resourceTextId 语音文本资源ID
     * @param isWhole 是否整体
     * @param content 内容
     * @return ResponseBody
     */
    @FormUrlEncoded
    @POST("session/updatespeechtext")
    Call<ResponseBody> updateSpeechText(@Field("resource_text_id") long resourceTextId,
                                      @Field("is_whole") String isWhole,
                                      @Field("content") String content);

    /**
     * 获取语音文本信息
     *
     * @param objId 对象ID
     * @param objType 对象类型
     * @param getType 获取类型
     * @param page 页码
     * @param size 每页数量
     * @return ResponseBody
     */
    @GET("session/getspeechtextinfo")
    Call<ResponseBody> getSpeechTextInfo(@Query("obj_id") String objId,
                                        @Query("obj_type") String objType,
                                        @Query("get_type") String getType,
                                        @Query("page") String page,
                                        @Query("size") String size);
}
