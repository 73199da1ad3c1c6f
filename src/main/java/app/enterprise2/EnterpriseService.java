package app.enterprise2;

import http.GetRequest;
import http.Query2;
import http.Url;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface EnterpriseService {

    /**
     * The path string begins with a space, which becomes part of the request path.
     */
    @GetRequest(" v1/enterprise/get-customize-config")
    Call<ResponseBody> getCustomizeConfig(
            @Query2("config_names") String config_names
    );


    @GetRequest
    Call<ResponseBody> fetchByPath(@Url String path);

    @GetRequest("v1/user/get-creator-enterprise")
    Call<ResponseBody> getCreatorEnterprise(@Query2("obj_type") String obj_type, @Query2("obj_id") String obj_id);
}
