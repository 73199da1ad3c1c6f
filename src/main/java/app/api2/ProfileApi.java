/*
 * Declares Retrofit calls for the user profile: saving an avatar or portfolio image path, saving
 * user info from a field map with or without a scene list, and fetching the profile.
 */
package app.api2;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Both save methods post to profile/saveuserinfo; the scene variant adds each list element as a
 * repeated scene[] form field beside the map's own fields.
 */
public interface ProfileApi {

    /**
     * 保存个人图片头像和作品集/resource/saveavatar
     */
    @FormUrlEncoded
    @POST("resource/saveavatar")
    Call<ResponseBody> saveAvatar(@Field("media_type") String mediaType, @Field("path") String path);

    /**
     * 保存个人信息/profile/saveuserinfo
     */
    @FormUrlEncoded
    @POST("profile/saveuserinfo")
    Call<ResponseBody> saveUserInfo(@FieldMap Map<String, Object> stringObjectMap);


    /**
     * 保存个人信息并附带场景列表/profile/saveuserinfo
     */
    @FormUrlEncoded
    @POST("profile/saveuserinfo")
    Call<ResponseBody> saveUserInfoWithScene(@FieldMap Map<String, Object> stringObjectMap,
                                           @Field("scene[]") List<String> sceneList);

    /**
     * 获取用户信息/profile/userinfo
     */
    @GET("profile/userinfo")
    Call<ResponseBody> getProfile(@Query("t") String time);

    // Names HttpRequestData calls these requests by.
    default Call<ResponseBody> updateProfile(Map<String, Object> params) {
        // Forwards the map unchanged to saveUserInfo.
        return saveUserInfo(params);
    }

    /**
     * Forwards to saveUserInfoWithScene, so each scene list element goes out as a repeated scene[]
     * field.
     */
    default Call<ResponseBody> updateProfileElements(Map<String, Object> params, List<String> sceneList) {
        return saveUserInfoWithScene(params, sceneList);
    }
}
