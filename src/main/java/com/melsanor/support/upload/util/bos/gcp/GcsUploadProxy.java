/*
 * Starts one file upload through StorageUploader, using credentials and bucket details parsed as
 * GcpPreObj from the request's extend info JSON. The upload method checks its inputs, reports the
 * start, and builds UploadParams whose callback turns byte progress into a percentage. The
 * callback sends the outcome either to the UploadAuthListener, when one is given, or straight to
 * the upload listener. resume transfers nothing and only reports a server connection.
 */
package com.melsanor.support.upload.util.bos.gcp;

import android.text.TextUtils;

import com.library.base.XApplication;
import com.library.util.JsonUtil;
import com.library.util.OS;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.upload.util.bucket.RequestUploadObj;
import com.melsanor.support.upload.util.bucket.ResourceObj;
import com.melsanor.support.upload.util.bucket.ResultUploadExtendObj;
import com.melsanor.support.upload.util.bucket.UploadAuthListener;
import com.melsanor.support.upload.util.bucket.UploadObj;

import app.firebase.StorageUploader;
import app.firebase.UploadCallback;
import app.firebase.UploadParams;

import uploadproxy.UploadProxy;
import app.upload3.UploadCallback.UploadStateListener;

public class GcsUploadProxy implements UploadProxy {
    @Override
    public void upload(UploadObj uploadObj, final long currentResourceTotalSize, final int overProgress,
                       final UploadAuthListener uploadAuthListener, final UploadStateListener uploadStateListener) {
        // A null uploadObj returns without any listener call, since there is no listener to reach.
        if (uploadObj == null) {
            UMULog.d("GcsUploadProxy", "uploadObj is null");
            return;
        }
        RequestUploadObj requestUploadObj = uploadObj.getRequestUploadObj();
        // This failure is reported before onUploadBegin, so listeners can receive a failure
        // without a begin.
        if (requestUploadObj == null || requestUploadObj.extend_info == null) {
            UMULog.d("GcsUploadProxy", "uploadObj.getRequestUploadObj().extend_info is null");
            uploadObj.uploadListener.onUploadFailed(2, "", "");
            return;
        }
        // The upload-begins call is made once the request is known to exist.
        uploadObj.uploadListener.onUploadBegin(2, uploadObj.file_path, requestUploadObj.file_size);

        ResultUploadExtendObj extendObj = requestUploadObj.extend_info;
        String resultJson = extendObj.resultJson();
        if (TextUtils.isEmpty(resultJson)) {
            UMULog.d("GcsUploadProxy", "resultJson is null");
            uploadObj.uploadListener.onUploadFailed(2, "", "");
            return;
        }

        UMULog.d("GcsUploadProxy", "resultJson: " + resultJson);

        GcpPreObj gcpPreObj = JsonUtil.Json2Object(resultJson, GcpPreObj.class);

        // A missing credential ends the upload here with a failure, after onUploadBegin has
        // already been sent.
        if (gcpPreObj == null || gcpPreObj.credentialInfo == null) {
            UMULog.d("GcsUploadProxy", "resultJson to obj fail");
            uploadObj.uploadListener.onUploadFailed(2, "", "");
            return;
        }

        uploadObj.setCurrentResourceId(gcpPreObj.resourceId);
        String resourceId = gcpPreObj.resourceId;

        // With an auth listener, the percentage is measured against that listener's total across
        // resources; without one, it is measured against this file's size.
        final long totalResourceSize = uploadAuthListener == null ? uploadObj.getRequestUploadObj().file_size : uploadAuthListener.getTotalSize();

        String bucket = gcpPreObj.bucketInfo.name;
        final String uploadFilePath = uploadObj.file_path;

        UploadParams params = new UploadParams();
        params.bucket = bucket;
        params.filePath = uploadFilePath;
        params.objectPath = gcpPreObj.objectName;

        params.credential = gcpPreObj.credentialInfo;

        params.listener = new UploadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(long progress, long total) {
                int currentProgress;
                if (uploadAuthListener != null) {
                    // Example: bytes already uploaded for earlier resources 400, progress 100,
                    // total 1000 gives (500/1000)*100 = 50; without an auth listener, progress 250
                    // of a 1000-byte file gives 25.
                    currentProgress = (int) ((currentResourceTotalSize + progress) * 1.0f / totalResourceSize * 100f);
                } else {
                    currentProgress = (int) (progress * 1.0f / totalResourceSize * 100f);
                }

                // overProgress is fixed for the whole upload, so only the one value equal to it is
                // suppressed; every other percentage, repeated or not, goes to both listeners.
                if (overProgress != currentProgress) {
                    if (uploadStateListener != null) {
                        uploadStateListener.onProgress(currentProgress);
                    }
                    // The upload listener is posted to the UI thread, while the state listener
                    // above runs on whichever thread delivers the callback.
                    OS.runOnUiThread(() -> uploadObj.uploadListener.onUploadProgress(2, uploadFilePath, currentProgress));
                }
            }

            @Override
            public void onSuccess() {
                // The result path is bucketUrl, a slash, then objectName, and it is used as the
                // path and the thumbnail alike.
                String resultPath = gcpPreObj.bucketInfo.bucketUrl + "/" + gcpPreObj.objectName;
                ResourceObj resourceObj = new ResourceObj();
                resourceObj.resourceId = resourceId;
                resourceObj.path = resultPath;
                resourceObj.thumb = resultPath;

                RequestUploadObj requestUploadObj = uploadObj.getRequestUploadObj();
                requestUploadObj.setResourcePath(resultPath);

                uploadObj.uploadListener.onSuccess(uploadObj, uploadFilePath, resultPath, resourceObj);

                // A null, empty or "0" resource id hands completion to the auth listener or,
                // without one, ends through the upload listener. A real id only tells the state
                // listener that the upload completed.
                if (resourceId == null || resourceId.isEmpty() || "0".equals(resourceId)) {
                    if (uploadAuthListener != null) {
                        uploadAuthListener.onAuthResult(uploadObj, resourceId);
                    } else {
                        uploadObj.uploadListener.onUploadSuccess(resourceId, resultPath);
                        uploadObj.uploadListener.onFinish();
                    }

                } else {
                    if (uploadStateListener != null) {
                        uploadStateListener.onUploadCompleted();
                    }
                }
            }

            @Override
            public void onError(String msg) {
                // Failures are reported with code "-1" and the uploader's message; with an auth
                // listener present, onFinish is not called here.
                uploadObj.uploadListener.onUploadFailed(2, "-1", msg);

                if (uploadAuthListener == null) {
                    uploadObj.uploadListener.onFinish();
                }

            }
        };

        // Starts the transfer with the application instance; all results arrive later through
        // params.listener.
        StorageUploader.getInstance().upload(XApplication.getInstance(), params);
    }

    @Override
    public void resume(UploadObj uploadObj, UploadAuthListener uploadAuthListener, UploadStateListener uploadStateListener) {
        if (uploadStateListener != null) {
            uploadStateListener.onServerConnected();
        }
    }
}
