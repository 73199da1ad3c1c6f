package app.api2;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The update sends every argument as a plain string form field, so any arrays or maps must already
 * be serialized by the caller.
 */
public interface ImageTextApi {
    
    /**
     * 更新图文资源
     *
     * @param resourceImgTextId 图文资源ID
     * @param sessionId 课程ID
     * @param contentArr 内容数组
     * @param contentMapStr 内容映射字符串
     * @param indexStr 索引字符串
     * @return ResponseBody
     */
    @FormUrlEncoded
    @POST("multimedia/imgtextupd")
    Call<ResponseBody> updateImageText(@Field("resource_imgText_id") String resourceImgTextId,
                                      @Field("sessionId") String sessionId,
                                      @Field("contentArr") String contentArr,
                                      @Field("contentMapStr") String contentMapStr,
                                      @Field("indexStr") String indexStr);

    /**
     * 获取图文列表
     *
     * @param resourceImgTextId 图文资源ID
     * @param page 页码
     * @param size 每页大小
     * @return ResponseBody
     */
    @GET("multimedia/getimgtextlist")
    Call<ResponseBody> getImageTextList(@Query("resource_imgText_id") String resourceImgTextId,
                                       @Query("page") int page,
                                       @Query("size") int size);

    // Names HttpRequestData calls these requests by.
    default Call<ResponseBody> getImgtxtList(String resourceImgTextId, int page, int size) {
        return getImageTextList(resourceImgTextId, page, size);
    }

    default Call<ResponseBody> imgtxtSave(String resourceImgTextId, String sessionId, String contentArr, String contentMapStr, String indexStr) {
        return updateImageText(resourceImgTextId, sessionId, contentArr, contentMapStr, indexStr);
    }
}
