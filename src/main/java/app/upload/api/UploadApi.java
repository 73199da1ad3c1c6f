package app.upload.api;

import com.melsanor.support.upload.util.request.bean.CosAuthBody;
import com.melsanor.support.upload.util.request.bean.CosAuthCallback;
import com.melsanor.support.upload.util.request.bean.CosSimpleAuthField;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 上传文件
 */
public interface UploadApi {
    /**
     * 获取临时密钥信息
     * @param request      请求参数
     * @return             临时密钥信息
     */
    @POST("/microapi/resourcemgt/preObjectCredential")
    Call<ResponseBody> requestCredential(@Body CosSimpleAuthField request);

    /**
     * 获取上传对象信息
     *
     * @param body         请求
     * @return             请求结果
     */
    @POST("/microapi/resourcemgt/preObject")
    Call<ResponseBody> preObject(@Body CosAuthBody body);

    /**
     * 发送回调
     * @param body   请求
     * @return       发送回调
     */
    @POST("/microapi/resourcemgt/resourceCallback")
    Call<ResponseBody> reportCallback(@Body CosAuthCallback body);
}
