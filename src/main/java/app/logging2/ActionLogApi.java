package app.logging2;

import com.melsanor.business.network.log.UploadActionResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import io.reactivex.rxjava3.core.Flowable;

/**
 * API for sending action log to the server, as a form-encoded HTTP POST.
 */
public interface ActionLogApi {

    /**
     * Uploads an action log entry to the server.
     *
     * @param pageType  Identifier or name of the page
     * @param actionType The type of action performed
     * @return Observable emitting the result of the upload
     */
    @FormUrlEncoded
    @POST("v1/stat/log")
    Flowable<UploadActionResponse> uploadAction(
            @Field("page_type") String pageType,
            @Field("action_type") String actionType
    );
}
