package api;

import app.http.BodyParam;
import app.http.BodyRequest;
import app.http.Header;
import app.http.Url;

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
    @BodyRequest
    Call<ResponseBody> upload(@Header("HOST") String fullHost,
                                 @Url String url,
                                 @BodyParam RequestBody body);
}
