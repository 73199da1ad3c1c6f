/*
 * Retrofit declarations for enterprise endpoints; each call returns the unparsed ResponseBody.
 */
package app.enterprise2;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface EnterpriseService {

    @GET(" v1/enterprise/get-customize-config")
    Call<ResponseBody> getCustomizeConfig(
            @Query("config_names") String config_names
    );


    @GET
    Call<ResponseBody> fetchByPath(@Url String path);

    @GET("v1/user/get-creator-enterprise")
    Call<ResponseBody> getCreatorEnterprise(@Query("obj_type") String obj_type, @Query("obj_id") String obj_id);
}
