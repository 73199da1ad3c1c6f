/*
 * Checks the upload request for pre-signed credentials, then sends the file asynchronously with
 * OkHttp. Progress and outcome go to the UploadObj's uploadListener, an optional
 * UploadAuthListener that supplies the overall size, and an optional UploadStateListener.
 * Validation failures are reported before any network call, and network results are posted to the
 * UI thread before the listeners see them. Whether there is an auth listener changes both the
 * progress scale and how success and failure end.
 */
package playback2;

import android.text.TextUtils;

import com.library.util.JsonUtil;
import com.library.util.OS;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.upload.util.bos.bean.BosAuthBean;
import com.melsanor.support.upload.util.bucket.RequestUploadObj;
import com.melsanor.support.upload.util.bucket.ResourceObj;
import com.melsanor.support.upload.util.bucket.ResultUploadObj;
import com.melsanor.support.upload.util.bucket.UploadAuthListener;
import com.melsanor.support.upload.util.bucket.UploadObj;

import java.io.File;
import java.io.IOException;

import app.cdn.CdnUrlBuilder;
import app.upload3.UploadCallback.UploadStateListener;
import app.upload5.ProgressRequestBody;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import uploadproxy.UploadProxy;

/**
 * Uploads one file to an S3 bucket with a PUT to the pre-signed url found in the extend_info JSON.
 */
public class S3UploadProxy implements UploadProxy {

    @Override
    public void upload(UploadObj uploadObj, final long currentResourceTotalSize, final int overProgress,
                       final UploadAuthListener uploadAuthListener, final UploadStateListener uploadStateListener) {
        // A null upload object is only logged, and no listener is told.
        if (uploadObj == null) {
            UMULog.d("S3UploadProxy", "uploadObj is null");
            return;
        }
        RequestUploadObj requestUploadObj = uploadObj.getRequestUploadObj();
        if (requestUploadObj == null || requestUploadObj.extend_info == null) {
            UMULog.d("S3UploadProxy", "uploadObj.getRequestUploadObj().extend_info is null");
            // Each early failure reports to uploadListener without calling onFinish; the leading 2
            // is the same first argument that every uploadListener call in this class passes.
            uploadObj.uploadListener.onUploadFailed(2, "", "");
            return;
        }
        String resultJson = requestUploadObj.extend_info.resultJson();
        if (TextUtils.isEmpty(resultJson)) {
            UMULog.d("S3UploadProxy", "resultJson is null");
            uploadObj.uploadListener.onUploadFailed(2, "", "");
            return;
        }
        BosAuthBean authBean = JsonUtil.Json2Object(resultJson, BosAuthBean.class);
        // The JSON must parse and carry a non-empty pre_signed_url; resource_id and object_name
        // are not checked here.
        if (authBean == null || authBean.credential_info == null
                || TextUtils.isEmpty(authBean.credential_info.pre_signed_url)) {
            UMULog.d("S3UploadProxy", "resultJson to obj fail");
            uploadObj.uploadListener.onUploadFailed(2, "", "");
            return;
        }

        uploadObj.setCurrentResourceId(authBean.resource_id);
        final String resourceId = authBean.resource_id;
        final String uploadFilePath = uploadObj.file_path;
        // With an auth listener, progress is measured against its total size; without one, against
        // this file's size.
        final long totalResourceSize = uploadAuthListener == null ? requestUploadObj.file_size : uploadAuthListener.getTotalSize();
        uploadObj.uploadListener.onUploadBegin(2, uploadFilePath, requestUploadObj.file_size);

        RequestBody fileBody = RequestBody.create(null, new File(uploadFilePath));
        RequestBody body = new ProgressRequestBody(fileBody, (currentSize, totalSize, isFinish) -> {
            // Example: with an auth listener, 400 bytes sent earlier (currentResourceTotalSize),
            // 100 of this file and a total of 1000 give (400+100)/1000*100 = 50; without one, 250
            // of a 1000-byte file gives 25.
            int currentProgress = (int) ((uploadAuthListener != null ? currentResourceTotalSize + currentSize : currentSize)
                    * 1.0f / totalResourceSize * 100f);
            // Only values that differ from the passed-in overProgress are reported; the state
            // listener hears on the thread writing the body, uploadListener on the UI thread.
            if (overProgress != currentProgress) {
                if (uploadStateListener != null) {
                    uploadStateListener.onProgress(currentProgress);
                }
                OS.runOnUiThread(() -> uploadObj.uploadListener.onUploadProgress(2, uploadFilePath, currentProgress));
            }
        });
        Request request = new Request.Builder().url(authBean.credential_info.pre_signed_url).put(body).build();
        // A new client per upload sends the PUT asynchronously, and both callbacks run off the UI
        // thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf turns a null exception message into the text "null" rather than
                // passing null on.
                OS.runOnUiThread(() -> onUploadFailed(uploadObj, uploadAuthListener, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = response.isSuccessful();
                String msg = response.code() + " " + response.message();
                // Status and message are read before the response is closed, so the UI-thread task
                // uses only the copied values.
                response.close();
                OS.runOnUiThread(() -> {
                    if (!ok) {
                        onUploadFailed(uploadObj, uploadAuthListener, msg);
                        return;
                    }
                    // Without bucket_info the path is the bare object_name; with it, bucket_url
                    // and object_name are joined by a slash, as in B/O.
                    String resultPath = authBean.bucket_info == null ? authBean.object_name
                            : authBean.bucket_info.bucket_url + "/" + authBean.object_name;
                    ResourceObj resourceObj = new ResourceObj();
                    resourceObj.resourceId = resourceId;
                    resourceObj.path = resultPath;
                    resourceObj.thumb = resultPath;
                    // The resolved path is stored on the request before onSuccess runs.
                    uploadObj.getRequestUploadObj().setResourcePath(resultPath);
                    // What the bucket holds now, as the S3 callback (S3CallbackHandler) reads it:
                    // the resource id, its path and the address it is served from (getCDN).
                    ResultUploadObj result = new ResultUploadObj();
                    result.resourceId = resourceId;
                    result.path = authBean.object_name;
                    result.putUrl = resultPath;
                    result.cdnUrl = CdnUrlBuilder.build(resultPath);
                    uploadObj.getRequestUploadObj().resultUploadObj = result;
                    uploadObj.uploadListener.onSuccess(uploadObj, uploadFilePath, resultPath, resourceObj);

                    // After onSuccess, an empty or "0" resource id goes to the auth listener, or
                    // without one to onUploadSuccess and onFinish; any other id only tells the
                    // state listener the upload completed.
                    if (TextUtils.isEmpty(resourceId) || "0".equals(resourceId)) {
                        if (uploadAuthListener != null) {
                            uploadAuthListener.onAuthResult(uploadObj, resourceId);
                        } else {
                            uploadObj.uploadListener.onUploadSuccess(resourceId, resultPath);
                            uploadObj.uploadListener.onFinish();
                        }
                    } else if (uploadStateListener != null) {
                        uploadStateListener.onUploadCompleted();
                    }
                });
            }
        });
    }

    /**
     * onFinish is called here only when there is no auth listener.
     */
    private void onUploadFailed(UploadObj uploadObj, UploadAuthListener uploadAuthListener, String msg) {
        uploadObj.uploadListener.onUploadFailed(2, "-1", msg);
        if (uploadAuthListener == null) {
            uploadObj.uploadListener.onFinish();
        }
    }

    @Override
    public void resume(UploadObj uploadObj, UploadAuthListener uploadAuthListener, UploadStateListener uploadStateListener) {
        // Resuming starts no transfer; it only reports the server as connected to the state
        // listener.
        if (uploadStateListener != null) {
            uploadStateListener.onServerConnected();
        }
    }
}
