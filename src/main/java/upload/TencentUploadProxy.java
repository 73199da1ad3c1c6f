/*
 * Uploads a file to Tencent COS with temporary credentials carried in the request's extend_info
 * JSON. upload validates that JSON, builds a CosConfigBuilder, optionally points it at a custom
 * host, records the UploadObj in UploadCache by file path, and hands off to startUpload.
 * startUpload starts a COSXMLUploadTask with the object's stored upload id and writes each newly
 * reported id back into the cache on progress. It reports progress, success and failure through
 * uploadObj.uploadListener on the UI thread, plus the optional UploadStateListener and
 * UploadAuthListener. The cache entry is dropped after an upload completes with a resource id, and
 * on service errors other than code "20004".
 */
package upload;

import android.text.TextUtils;

import app.upload.UploadCache;
import app.upload2.CosConfigBuilder;
import app.upload2.CosUploader;
import app.upload3.UploadCallback;

import com.library.base.XApplication;
import com.library.util.JsonUtil;
import com.library.util.OS;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.upload.util.bos.bean.BosAuthBean;
import com.melsanor.support.upload.util.bucket.ResourceObj;
import com.melsanor.support.upload.util.bucket.UploadAuthListener;
import com.melsanor.support.upload.util.bucket.UploadObj;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TencentUploadProxy implements UploadCallback {
    /**
     * True when the name ends in a hyphen followed by zero or more digits, so "bucket-123" and
     * "bucket-" match and "bucket" does not.
     */
    private boolean isCustomDomain(String buckName) {
        String regex = "-\\d*$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(buckName);
        return matcher.find();
    }
    private void startUpload(CosUploader cosUploader, final BosAuthBean bosAuthResult, final UploadObj uploadObj, final long offset, final int completeShowProgress, final UploadAuthListener authListener, final UploadStateListener stateListener) {
        UMULog.d("TencentUploadProxy", "upload start");
        // With an auth listener the total comes from getTotalSize; otherwise it is the requested
        // file size. A total of 0 makes the progress division meaningless.
        final long totalLength = authListener != null ? authListener.getTotalSize() : uploadObj.getRequestUploadObj().file_size;
        // filePath and the resource id are captured now, so the listener callbacks use the values
        // from the start of the upload.
        final String filePath = uploadObj.file_path;
        final String currentResourceId = uploadObj.getCurrentResourceId();
        UMULog.d("TencentUploadProxy", "start fileLength：" + totalLength);
        UMULog.d("TencentUploadProxy", "star filePath：" + filePath);
        UMULog.d("TencentUploadProxy", "start resourceId：" + currentResourceId);
        UMULog.d("TencentUploadProxy", "object_name：" + bosAuthResult.bucket_info.name);
        UMULog.d("TencentUploadProxy", "cosPath：" + bosAuthResult.bucket_info.bucket_url);
        UMULog.d("TencentUploadProxy", "request uploadId：" + uploadObj.getUploadId());
        // Progress is reported as 0 before the task exists. If upload returns null, the listener
        // gets a failure with an empty code and message and no onFinish.
        uploadObj.uploadListener.onUploadBegin(2, filePath, 0L);
        COSXMLUploadTask cosxmlUploadTask = cosUploader.upload(bosAuthResult.bucket_info.name, bosAuthResult.object_name, uploadObj.file_path, uploadObj.getUploadId());
        if (cosxmlUploadTask == null) {
            uploadObj.uploadListener.onUploadFailed(2, "", "");
            return;
        }
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                // The task's upload id is read and cached under the file path on every progress
                // tick, so the cached UploadObj carries the latest id the task reports.
                String uploadId = cosxmlUploadTask.getUploadId();
                UMULog.d("TencentUploadProxy", "uploadId: " + uploadId);
                uploadObj.setUploadId(uploadId);
                UploadCache.putUpload(uploadObj.file_path, uploadObj);
                // With an auth listener, the offset bytes already sent are added: offset 50,
                // complete 25 and total 100 give 75/100*100 = 75. Without one, the value is
                // complete/total. The int cast truncates the float result.
                int progress = (int) ((authListener != null ? (complete + offset) * 1.0f : complete * 1.0f) / totalLength * 100.0f);
                UMULog.d("TencentUploadProxy", "start onProgress：" + progress + "completeShowProgress: " + completeShowProgress);
                // A value equal to completeShowProgress is not reported. stateListener is called
                // on this callback's thread, and uploadListener on the UI thread.
                if (completeShowProgress != progress) {
                    if (stateListener != null) {
                        stateListener.onProgress(progress);
                        UMULog.d("TencentUploadProxy", "iResultListener.updateProgress(progress)：" + progress);
                    }
                    OS.runOnUiThread(() -> {
                        UMULog.d("TencentUploadProxy", "uploadObj.uploadListener.onProgress：" + progress);
                        uploadObj.uploadListener.onUploadProgress(2, filePath, progress);
                    });
                }
            }
        });

        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                UMULog.d("TencentUploadProxy", "start setCosXmlResultListener onSuccess");
                // Result handling moves to the UI thread, and uploadListener.onSuccess is sent in
                // every case before the branch below.
                OS.runOnUiThread(() -> {
                    ResourceObj resourceObj = new ResourceObj();
                    resourceObj.resourceId = currentResourceId;
                    resourceObj.path = result.accessUrl;
                    UMULog.d("TencentUploadProxy", "accessUrl: " + result.accessUrl);
                    uploadObj.getRequestUploadObj().setTencentResourcePath(result.accessUrl);
                    uploadObj.getRequestUploadObj().setResourceId(currentResourceId);
                    uploadObj.uploadListener.onSuccess(uploadObj, filePath, result.accessUrl, uploadObj.getRequestUploadObj().getResourceObj());
                    // A non-empty resource id ends the upload: the state listener is told and the
                    // cache entry is removed. With an empty id, control passes to authListener
                    // when one is present, which skips onUploadSuccess and onFinish; otherwise
                    // those two are called.
                    if (!TextUtils.isEmpty(currentResourceId)) {
                        if (stateListener != null) {
                            stateListener.onUploadCompleted();
                        }
                        UploadCache.removeUpload(uploadObj.file_path);
                    } else {
                        if (authListener != null) {
                            authListener.onAuthResult(uploadObj, currentResourceId);
                            return;
                        }
                        uploadObj.uploadListener.onUploadSuccess(currentResourceId, bosAuthResult.object_name);
                        uploadObj.uploadListener.onFinish();
                    }
                });
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                UMULog.d("TencentUploadProxy", "TencentUploadProxy startUpload: onFailure" + uploadObj.hashCode());
                OS.runOnUiThread(() -> {
                    StringBuilder builder = new StringBuilder();
                    if (exception != null) {
                        UMULog.d("TencentUploadProxy", "exception.errorCode" + exception.errorCode);
                        builder.append("TencentUploadProxy startUpload: onFailure： ");
                        builder.append(exception.getMessage());
                        builder.append("\n");
                    }
                    if (serviceException != null) {
                        UMULog.d("TencentUploadProxy", "serviceException.errorCode" + serviceException.getErrorCode());
                        // Any service error code other than "20004" removes the cache entry for
                        // this path. Client-only failures and code "20004" keep it.
                        if (!"20004".equals(serviceException.getErrorCode())) {
                            UMULog.d("TencentUploadProxy", "serviceException.error  CacheUploadId.removeUpload");
                            UploadCache.removeUpload(uploadObj.file_path);
                        }
                        builder.append("TencentUploadProxy startUpload: onFailure： ");
                        builder.append(serviceException.getMessage());
                    }
                    String errorMessage = builder.toString();
                    UMULog.d("TencentUploadProxy", errorMessage);
                    // The failure code is "-1", with the collected client and service messages,
                    // and onFinish follows.
                    uploadObj.uploadListener.onUploadFailed(2, "-1", errorMessage);
                    uploadObj.uploadListener.onFinish();
                });
            }
        });
    }
    /**
     * 腾讯云的resultJson内信息反序列化回BosAuthResult对象，利用其中的凭证进行上传
     */
    @Override
    public void upload(UploadObj obj, long offset, int completeShowProgress, UploadAuthListener listener, UploadStateListener stateListener) {
        // A null obj returns without notice because there is no listener to call. The later checks
        // report failure with an empty code and message.
        if (obj == null) {
            UMULog.d("TencentUploadProxy", "uploadObj is null");
            return;
        }
        if (obj.getRequestUploadObj() == null ||
                obj.getRequestUploadObj().extend_info == null) {
            UMULog.d("TencentUploadProxy", "uploadObj.getRequestUploadObj().extend_info is null");
            obj.uploadListener.onUploadFailed(2, "", "");
            return;
        }
        String resultJson = obj.getRequestUploadObj().extend_info.resultJson();
        if (TextUtils.isEmpty(resultJson)) {
            UMULog.d("TencentUploadProxy", "resultJson is null");
            obj.uploadListener.onUploadFailed(2, "", "");
            return;
        }
        BosAuthBean bosAuthResult = JsonUtil.Json2Object(resultJson, BosAuthBean.class);
        if (bosAuthResult == null  || bosAuthResult.credential_info == null) {
            UMULog.d("TencentUploadProxy", "resultJson to obj fail");
            obj.uploadListener.onUploadFailed(2, "", "");
            return;
        }
        // The resource id comes from authBean, not from the parsed JSON, and startUpload reads it
        // back through getCurrentResourceId.
        obj.setCurrentResourceId(obj.authBean.resource_id);
        UMULog.d("TencentUploadProxy", "resultJson to obj：" + bosAuthResult);
        // 配置项
        CosConfigBuilder cosConfigBuilder = new CosConfigBuilder();
        String buckName = bosAuthResult.bucket_info.name;
        // start_time and expire_time are parsed with Long.parseLong, so a non-numeric value throws
        // NumberFormatException out of upload.
        cosConfigBuilder.setRegion("ap-beijing")
                .setHttps(true)
                .setSecretId(bosAuthResult.credential_info.tmp_ak)
                .setSecretKey(bosAuthResult.credential_info.tmp_sk)
                .setToken(bosAuthResult.credential_info.session_token)
                .setStartTime(Long.parseLong(bosAuthResult.credential_info.start_time))
                .setExpiredTime(Long.parseLong(bosAuthResult.credential_info.expire_time));
        UMULog.d("TencentUploadProxy", "buckName: " + buckName);
        if (isCustomDomain(buckName)) {
            UMULog.d("TencentUploadProxy", "isCustomDomain: " + buckName);
            // For "bucket-123", lastIndexOf gives 6, applyCode is "bucket", and the host format
            // becomes that prefix plus the fixed domain suffix. A name that matched the pattern
            // always contains a hyphen.
            int lastIndex = buckName.lastIndexOf("-");
            if (lastIndex != -1) {
                String applyCode = buckName.substring(0, lastIndex);
                String hostDomain = applyCode + ".files.example";
                UMULog.d("TencentUploadProxy", "domain: " + hostDomain);
                cosConfigBuilder.setHostFormat(hostDomain);
            }
        }

        final CosUploader cosUploader = new CosUploader(XApplication.getInstance(), cosConfigBuilder);
        String bucketName = bosAuthResult.bucket_info.name;
        String putPath = bosAuthResult.object_name;
        UMULog.d("TencentUploadProxy", "bucketName：" + bucketName);
        UMULog.d("TencentUploadProxy", "putPath：" + putPath);
        UMULog.d("TencentUploadProxy", "expiredTime：" + Long.parseLong(bosAuthResult.credential_info.expire_time));
        UMULog.d("TencentUploadProxy", "startTime：" + Long.parseLong(bosAuthResult.credential_info.start_time));

        // An existing cache entry for the path is kept as it is, and obj is stored only when none
        // exists. startUpload always receives obj.
        UploadObj start = UploadCache.getUpload(obj.file_path);
        if (start == null) {
            UploadCache.putUpload(obj.file_path, obj);
            start = obj;
            UMULog.d("TencentUploadProxy", "cache upload id：" + obj.uploadId);
        }
        UMULog.d("TencentUploadProxy", "cache start：" + start.getUploadId());
        startUpload(cosUploader, bosAuthResult, obj, offset,
                completeShowProgress, listener, stateListener);
    }

    @Override
    public void resume(UploadObj paramObject, UploadAuthListener listener, UploadStateListener stateListener) {
        // Resume only calls onServerConnected on the state listener; it does not restart any transfer.
        if (stateListener != null) {
            stateListener.onServerConnected();
        }
    }

}
