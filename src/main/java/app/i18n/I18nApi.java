package app.i18n;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Language-resource config on the M host: the latest commit id, and the changes since a commit.
 */
public interface I18nApi {
    @GET("napi/i18n/commit")
    Call<ResponseBody> fetchLatest();

    @GET("napi/i18n/update")
    Call<ResponseBody> fetchUpdate(@Query("commit_id") String commitId);
}
