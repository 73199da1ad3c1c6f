package app.api2;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Both flags are ints, so they are always sent.
 */
public interface ResourceInfoApi {
    /**
     * 获取单个资源信息
     */
    @GET("resource/getresourceinfo")
    Call<ResponseBody> getResourceInfo(@Query("media_type") String mediaType,
                                     @Query("resource_id") String resourceId,
                                     @Query("is_recycle") int isRecycle,
                                     @Query("is_deleted") int isDeleted);
}
