/*
 * Declares Retrofit calls that fetch the role tree and submit a role choice made of user type,
 * identity list and step, plus two forwarding defaults.
 */
package app.api2;

import com.melsanor.business.common.course.Roles;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * getRoleTree returns Call<Roles> rather than a raw body, so the Retrofit instance that builds
 * this interface needs a converter able to produce Roles.
 */
public interface RoleApi {
    /**
     * 获取关联角色（账户管理/角色选择）/account/getroletree
     */
    @GET("account/getroletree")
    Call<Roles> getRoleTree();


    /**
     * 提交角色选择（账户管理/角色选择）/account/updaterole
     */
    @FormUrlEncoded
    @POST("account/updaterole")
    Call<ResponseBody> updateRole(@Field("user_type") String userType, @Field("identity[]") List<String> identity, @Field("step") int step);

    // Names HttpRequestData calls these requests by.
    default Call<Roles> roleTree() {
        return getRoleTree();
    }

    /**
     * Each identity element is sent as a repeated identity[] form field; step is an int, so it is
     * always sent.
     */
    default Call<ResponseBody> roleData(String userType, List<String> identity, int step) {
        return updateRole(userType, identity, step);
    }
}
