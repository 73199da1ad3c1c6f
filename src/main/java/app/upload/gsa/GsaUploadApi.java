/*
 * Wraps three server calls used by the GSA upload flow: creating a training record, uploading one
 * local file as a resource, and binding an uploaded video and cover to a training. Each method
 * builds a request object, sends it through ApiAgent or the source upload service, and turns the
 * library callbacks into DataCallback or UploadCallback events via ApiCallbackHelper. Every call
 * returns at once; results reach the caller only through the callback. The class holds no state,
 * so one instance can serve any number of calls.
 */
package app.upload.gsa;

import app.training.request.SaveTrainingBody;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.source.auth.SourceServiceFactory;

import com.melsanor.business.common.http.resource.ApiResourceBindUpd;
import com.melsanor.business.source.upload.FileTypeUploadObj;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.upload.util.bucket.ResourceObj;
import com.melsanor.support.upload.util.bucket.UploadListener;
import com.melsanor.support.upload.util.bucket.UploadObj;

import app.service.ServiceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.callback.ApiCallbackHelper;
import callback.DataCallback;
import app.callback.UploadCallback;

public class GsaUploadApi {
    public GsaUploadApi() {
    }

    /**
     * Builds two bind requests with the same training id and parent type, one for the video
     * resource (resource type 1) and one for the cover (resource type 6). Both are sent as a
     * single list request. On success the callback receives the training id that was passed in,
     * not a value from the response, so callers can chain straight into the next step with that
     * id.
     */
    public void bindResources(String trainingId, String videoResourceId, String coverResourceId, DataCallback<String> callback) {
        ApiResourceBindUpd videoResource = new ApiResourceBindUpd();
        videoResource.parent_id = trainingId;
        videoResource.parent_type = "16";
        videoResource.resource_type = 1;
        List<String> videoIdList = new ArrayList<>();
        videoIdList.add(videoResourceId);
        videoResource.bind_resource_ids = videoIdList;

        ApiResourceBindUpd coverResource = new ApiResourceBindUpd();
        coverResource.parent_id = trainingId;
        coverResource.parent_type = "16";
        coverResource.resource_type = 6; // 封面
        List<String> coverIdList = new ArrayList<>();
        coverIdList.add(coverResourceId);
        coverResource.bind_resource_ids = coverIdList;

        List<ApiObj> apiObjList = new ArrayList<>();
        apiObjList.add(videoResource.buildApiObj());
        apiObjList.add(coverResource.buildApiObj());
        // Failure reports the server code and message unchanged, and end is forwarded so the
        // callback always gets its closing event after either outcome.
        ApiAgent.requestList(apiObjList, new ApiCallback() {
            @Override
            public void success(String code, String msg, ApiObj apiObj) {
                ApiCallbackHelper.notifySuccess(trainingId, callback);
            }

            @Override
            public void failure(String code, String msg, String apiCallbackTypeId) {
                ApiCallbackHelper.notifyFailure(code, msg, callback);
            }

            @Override
            protected void start() {
            }

            @Override
            public void end() {
                ApiCallbackHelper.notifyEnd(callback);
            }
        });

    }

    /**
     * Sends the template id, mode and duration to create a training and reports the resulting
     * training id through the callback.
     */
    public void createTraining(String templateId, String trainingMode, long trainingTime, DataCallback<String> callback) {
        SaveTrainingBody body = new SaveTrainingBody();
        body.trainingTime = trainingTime;
        body.templateId = templateId;
        body.trainingMode = trainingMode;

        ApiAgent.request(body.buildApiObj(), new ApiCallback() {
            @Override
            public void success(String code, String msg, ApiObj apiObj) {
                // Reads the body's trainingId field at the time success runs; the code and message
                // arguments of the callback are not used for the id.
                ApiCallbackHelper.notifySuccess(body.trainingId, callback);
            }

            @Override
            public void failure(String code, String msg, String apiCallbackTypeId) {
                ApiCallbackHelper.notifyFailure(code, msg, callback);
            }

            @Override
            protected void start() {
            }

            @Override
            public void end() {
                ApiCallbackHelper.notifyEnd(callback);
            }
        });
    }

    /**
     * Starts an asynchronous upload of one local file; type is passed through unchanged, and the
     * manager uses 3 for the video and 6 for the cover. An empty path or a missing file fails
     * through the callback at once, without starting an upload.
     */
    public void uploadFile(int type, @NonNull String filePath, final UploadCallback<String> callback) {
        if (TextUtils.isEmpty(filePath) || !(new File(filePath).exists())) {
            ApiCallbackHelper.notifyUploadFailure(callback);
            return;
        }
        //上传
        UploadObj uploadObj = new FileTypeUploadObj(type, filePath, ServiceHelper.getTeacherId());
        // Taken once from the request object before the upload starts, so every progress event
        // reports the same size.
        final long fileSize = uploadObj.getRequestUploadObj().file_size;
        uploadObj.uploadListener = new UploadListener() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onUploadSuccess(String resourceId, String url) {
                ApiCallbackHelper.notifyUploadSuccess(filePath, resourceId, url, callback);
            }

            @Override
            public void onUploadBegin(int stage, String filePath, long fileSize) {

            }

            @Override
            public void onUploadFailed(int stage, String code, String message) {
                ApiCallbackHelper.notifyUploadFailure(callback);
            }

            @Override
            public void onUploadProgress(int stage, String filePath, int percent) {

                // The upload stage number is sent as the string type argument, next to the percent
                // and the size captured above.
                ApiCallbackHelper.notifyUploadProgress(String.valueOf(stage), filePath, percent, fileSize, callback);
            }

            @Override
            public void onSuccess(UploadObj uploadObj, String filePath, String resourcePath, ResourceObj resourceObj) {

            }
        };
        // Upload results arrive only through the listener above; onFinish and onUploadBegin send
        // nothing to the callback.
        SourceServiceFactory.create().upload(uploadObj, true);
    }
}
