/*
 * Declares one Retrofit GET for teacher quota info chosen by quota_type_str, and a default method
 * that forwards to it.
 */
package app.api2;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface QuotaApi {
    /**
     * 获取配额信息
     */
    @GET("teacher/getquota")
    Call<ResponseBody> getQuota(@Query("quota_type_str") String quotaTypeStr);

    // Names HttpRequestData calls these requests by.
    default Call<ResponseBody> getVideoOrLivePermission(String quotaTypeStr) {
        return getQuota(quotaTypeStr);
    }
}
