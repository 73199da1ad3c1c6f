/*
 * Declares a Retrofit GET that checks access permission for one group id, with
 * checkAccessPermissionGroup forwarding the id unchanged.
 */
package app.api2;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GroupAccessApi {

    @GET("group/checkaccesspermission")
    Call<ResponseBody> checkAccessPermission(@Query("group_id") String groupId);

    // Names HttpRequestData calls these requests by.
    default Call<ResponseBody> checkAccessPermissionGroup(String groupId) {
        return checkAccessPermission(groupId);
    }
}
