/*
 * Declares session requests that update setup, read session info and save a session; the two
 * default methods forward their maps unchanged to updateSetup and getSessionInfo.
 */
package app.api2;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface SessionSetupApi {

    /**
     * Although it is named for an update, this is a GET, so the parameters travel in the query
     * string rather than in a form body.
     */
    @GET("updateSessionSetup")
    Call<ResponseBody> updateSetup(@QueryMap Map<String, Object> params);

    @GET("session/getsessionInfo")
    Call<ResponseBody> getSessionInfo(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("session/savesession")
    Call<ResponseBody> saveSession(@FieldMap() HashMap<String, Object> params);

    // Names HttpRequestData calls these requests by.
    default Call<ResponseBody> getSessionData(Map<String, Object> params) {
        return getSessionInfo(params);
    }

    default Call<ResponseBody> updateSessionSetup(Map<String, Object> params) {
        return updateSetup(params);
    }
}
