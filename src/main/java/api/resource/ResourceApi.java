package api.resource;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 资源接口
 */
public interface ResourceApi {

    /**
     * 获取callback信息
     */
    @GET("resource/callback")
    Call<ResponseBody> sendCallback(@QueryMap Map<String, Object> params);

    /**
     * 获取百度云存储信息
     */
    @GET("resource/getBaiduyunobject")
    Call<ResponseBody> getBaiduyunObject(@QueryMap Map<String, Object> params);


}
