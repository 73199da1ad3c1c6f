/*
 * Declares Retrofit calls for the audio slides service: form-encoded POSTs to add a preview or
 * create a session task, and GETs for a preview, its status and options, all returning raw
 * ResponseBody.
 */
package api.audioslides;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface AudioSlidesApi {
    @FormUrlEncoded
    @POST("/napi/ai-audio-slides/add-preview")
    Call<ResponseBody> addPreview(@FieldMap Map<String, Object> body);

    @GET("/napi/ai-audio-slides/preview")
    Call<ResponseBody> getPreview(@QueryMap Map<String, Object> query);

    @GET("/napi/ai-audio-slides/options")
    Call<ResponseBody> getOptions();

    @GET("/napi/ai-audio-slides/preview-status")
    Call<ResponseBody> fetchPreviewStatus(@QueryMap Map<String, Object> query);

    /**
     * Without a leading slash this path resolves against the base URL's path, not the host root
     * like the /napi paths.
     */
    @FormUrlEncoded
    @POST("uapi/v1/session/ai-audio-slides-task")
    Call<ResponseBody> createSessionTask(@FieldMap Map<String, Object> body);
}
