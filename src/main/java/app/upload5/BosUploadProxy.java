/*
 * Uploads one file to the host prefix and path given in the upload object, using a Retrofit
 * service built for each call. Progress and the outcome go to the upload object's listener and to
 * the optional state and auth listeners. upload() fixes the total size first, wraps the file body
 * so byte counts reach onProgress, and enqueues the call. On success the result takes one of three
 * routes, depending on the resource id and the auth listener. resume does nothing.
 */
package app.upload5;

import android.text.TextUtils;

import api.UploadService;

import app.upload3.UploadCallback;

import com.library.util.HostUtil;
import com.library.util.OS;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.NetworkClients;
import com.melsanor.support.upload.util.bucket.UploadAuthListener;
import com.melsanor.support.upload.util.bucket.UploadObj;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * <pre>
 *      desc   :
 *      上传实现，直接使用服务返回的链接，和上传接口，进行文件上传
 * </pre>
 */
public class BosUploadProxy implements UploadCallback {

    /**
     * Builds a new client and service on every call, with 30 s connect and write timeouts and a 60
     * s read timeout. The host prefix and put path are passed to the service call.
     */
    private static void uploadFile(String mediaType, String mHosePrefix, String mPutPath, File mParam, UploadResponseCallback callback) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .build();

        UploadService instance = new Retrofit.Builder()
                .baseUrl(HostUtil.HOST_TAPP)
                .client(okHttpClient)
                .build()
                .create(UploadService.class);

        // The media type "videoweike" is sent as video/mp4; every other media type is sent as
        // application/octet-stream.
        RequestBody requestBody = RequestBody.create(MediaType.parse("videoweike".equals(mediaType) ? "video/mp4" : "application/octet-stream"), mParam);
        // The body is wrapped in ProgressRequestBody so that each written chunk reports byte
        // counts to this callback's onProgress.
        Call<ResponseBody> call = instance.upload(mHosePrefix, mPutPath, new ProgressRequestBody(requestBody, callback));
        NetworkClients.enqueueCall(call, callback);
    }

    /**
     * progress is the last reported percentage. uploadedBytes is the byte offset added to the
     * current count only when uploadAuthCallback is non-null.
     */
    @Override
    public void upload(UploadObj uploadObj, long uploadedBytes, int progress, UploadAuthListener uploadAuthCallback, UploadStateListener listener) {
        // The denominator for the percentage: getTotalSize() when an auth listener is given,
        // otherwise the declared file_size.
        long totalFileSize = uploadAuthCallback != null
                ? uploadAuthCallback.getTotalSize()
                : uploadObj.getRequestUploadObj().file_size;
        String path = uploadObj.file_path;
        // The resource id is read once before the upload, and this value decides the success route
        // later.
        String resourceId = uploadObj.getRequestUploadObj().getResourceId();
        //进行文件上传
        uploadFile(
                uploadObj.getRequestUploadObj().media_type,
                uploadObj.getRequestUploadObj().getHosePrefix(),
                uploadObj.getRequestUploadObj().getPutPath(),
                new File(path),
                new UploadResponseCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onEnd() {
                    }

                    @Override
                    public void onProgress(long currentSize, long uploadList, boolean done) {
                        // Example: uploadedBytes=500, currentSize=250, total=1000 gives
                        // (750/1000)*100 = 75. The float division is truncated by the int cast. A
                        // zero total makes the float result infinite or NaN before the cast.
                        int percent = (int) ((float) (uploadAuthCallback != null ? uploadedBytes + currentSize : currentSize) / totalFileSize * 100);
                        UMULog.d("SimpleBosUploadProxy", "SimpleBosUploadProxy startUpload: onProgress: " + percent);
                        // progress is the value passed in and is never updated here. So any
                        // percentage different from it is reported, including the same value
                        // repeated by later chunks.
                        if (progress != percent) {
                            if (listener != null) {
                                listener.onProgress(percent);
                            }
                            // Progress is reported to the upload listener as stage 2, on the UI
                            // thread.
                            OS.runOnUiThread(() -> uploadObj.uploadListener.onUploadProgress(2, path, percent));
                        }
                    }

                    @Override
                    public void handleSuccess(Call<ResponseBody> call, String result) {
                        UMULog.d("SimpleBosUploadProxy", "SimpleBosUploadProxy startUpload: onSuccess");
                        // onSuccess reaches the upload listener first on every successful
                        // response, before the routes below.
                        uploadObj.uploadListener.onSuccess(uploadObj, path, uploadObj.getRequestUploadObj().getResourcePath(), uploadObj.getRequestUploadObj().getResourceObj());
                        // 上传完成回调 忽略字符串信息
                        if (!TextUtils.isEmpty(resourceId)) {
                            if (listener != null) {
                                listener.onUploadCompleted();
                            }
                        } else if (uploadAuthCallback != null) {
                            // Reached only with an empty or null resource id, which is what the
                            // auth listener receives.
                            uploadAuthCallback.onAuthResult(uploadObj, resourceId);
                        } else {
                            // With neither a resource id nor an auth listener, success reports the
                            // cloud path, or "" when cloudObj is null, and then finishes.
                            uploadObj.uploadListener.onUploadSuccess(resourceId
                                    , uploadObj.getRequestUploadObj().cloudObj == null ? "" : uploadObj.getRequestUploadObj().cloudObj.path);
                            uploadObj.uploadListener.onFinish();
                        }
                    }

                    // Reports a failure at stage 2 with code "-1" and the intercepted message, then
                    // finishes.
                    @Override
                    public void handleFailure(Call<ResponseBody> call, String result) {
                        UMULog.d("SimpleBosUploadProxy", "SimpleBosUploadProxy startUpload: onFailure");
                        uploadObj.uploadListener.onUploadFailed(2, "-1", result);
                        uploadObj.uploadListener.onFinish();
                    }
                });
    }

    @Override
    public void resume(UploadObj obj, UploadAuthListener callback, UploadStateListener listener) {

    }
}
