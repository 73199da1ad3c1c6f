package api;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Header;
import retrofit2.http.Url;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Retrofit-style service whose HOST header and url are supplied per call, so a single instance can
 * post a body to any host.
 */
public interface UploadService {
    /**
     * Uploads a request body to the given url.
     *
     * @param fullHost Full host
     * @param url      Url
     * @param body     Body
     * @return Response body.
     */
    @POST
    Call<ResponseBody> upload(@Header("HOST") String fullHost,
                                 @Url String url,
                                 @Body RequestBody body);
}
