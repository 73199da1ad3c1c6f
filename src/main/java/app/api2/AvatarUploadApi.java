/*
 * Declares one Retrofit multipart POST that uploads an avatar; the caller builds the
 * MultipartBody.Part, including its part name and file content.
 */
package app.api2;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface AvatarUploadApi {
    
    /**
     * 上传头像
     * @param file 头像文件
     * @return ResponseBody
     */
    @Multipart
    @POST("uploadAvatar")
    Call<ResponseBody> uploadAvatar(@Part MultipartBody.Part file);
}
