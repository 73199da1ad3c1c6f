/*
 * Uploads local files to a cloud bucket once the server has granted an upload resource and
 * credentials. uploadInternal looks in UploadCache by file path: a cached COS entry with a
 * resource id gets a fresh credential through reqExistResourceAuth, and anything else asks for a
 * new object through reqNewResource. Either server reply ends in dispatchByOsType, which parses it
 * into a BosAuthBean, caches the object and starts a COS, GCS, S3 or BOS proxy. Each proxy reports
 * back through the one shared ProxyResultWrapper, whose completion clears the cache entry and
 * hands the result to a callback handler for that os type. uploadMultiple feeds a queue one item
 * at a time, and the byte, progress and count fields are instance state shared by these paths.
 */
package app.source.auth;

import android.text.TextUtils;

import app.bridge.StringResourceProvider;

import app.upload.UploadCache;
import app.upload.api.UploadApi;
import app.upload.callback.BosCallbackHandler;
import app.upload.callback.CosCallbackHandler;
import app.upload.callback.GcpCallbackHandler;
import app.upload.callback.S3CallbackHandler;
import app.upload.callback.UploadHandler;
import app.upload3.UploadCallback;
import app.upload5.BosUploadProxy;
import app.net.JsonResponseCallback;
import app.net.NetworkCallback;
import app.net.RetrofitHelper;

import com.google.gson.Gson;
import com.library.util.JsonUtil;
import com.library.util.ToastUtil;
import com.melsanor.support.auth.R;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.bean.ResponseStatusBean;
import com.melsanor.support.upload.util.bos.bean.BosAuthBean;
import com.melsanor.support.upload.util.bos.gcp.GcsUploadProxy;
import com.melsanor.support.upload.util.bucket.CloudObj;
import com.melsanor.support.upload.util.bucket.RequestUploadObj;
import com.melsanor.support.upload.util.bucket.ResourceObj;
import com.melsanor.support.upload.util.bucket.ResultUploadExtendObj;
import com.melsanor.support.upload.util.bucket.UploadAuthListener;
import com.melsanor.support.upload.util.bucket.UploadListener;
import com.melsanor.support.upload.util.bucket.UploadObj;
import com.melsanor.support.upload.util.request.bean.CosAuthBody;
import com.melsanor.support.upload.util.request.bean.CosSimpleAuthField;

import locator.ServiceLocator;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import playback2.S3UploadProxy;
import upload.TencentUploadProxy;

class UploadHelper {

    private final String domainSuffix = ".com/";
    /**
     * Pending items of the current uploadMultiple batch, created anew by each batch call and
     * drained by uploadNextInQueue.
     */
    private LinkedList<UploadObj> uploadQueue;
    /**
     * Batch items started and not yet counted off; uploadNextInQueue starts another only while
     * this is below one.
     */
    private int activeCount;
    /**
     * Item count of the current batch, compared with finishedCount to decide when the batch has
     * succeeded.
     */
    private int totalCount;
    private int finishedCount;
    /**
     * Sum of file_size over the batch items whose onAuthResult has fired; runUploader passes it to
     * each proxy.
     */
    private long uploadedBytes;
    /**
     * Last percentage reported through ProxyResultWrapper.onProgress. upload and uploadMultiple
     * reset it to zero.
     */
    private int progress;
    /**
     * A single wrapper per helper, reused by every dispatch. Each execute method overwrites its
     * fields before starting a proxy, so it describes only the most recently started upload.
     */
    private final ProxyResultWrapper resultWrapper = new ProxyResultWrapper();

    private UploadHelper() {
    }

    /**
     * Reuse happens only when the cache holds an entry for the same path with a non-empty resource
     * id and a COS bucket. GCS, S3 and BOS entries, and entries missing any of these, go to
     * reqNewResource.
     */
    private void uploadInternal(UploadObj uploadObj, UploadAuthListener authListener, boolean enableProxy) {
        UMULog.d("UploadHelper", "upload");
        UploadObj cacheUploadObj = UploadCache.getUpload(uploadObj.file_path);
        if (cacheUploadObj == null || TextUtils.isEmpty(cacheUploadObj.getCurrentResourceId()) || cacheUploadObj.getAuthBean() == null || !"COS".equals(cacheUploadObj.getAuthBean().bucket_info.os_type)) {
            UMULog.d("UploadHelper", "reqNewResource");
            reqNewResource(uploadObj, authListener);
        } else {
            UMULog.d("UploadHelper", "upload resource existed id: " + cacheUploadObj.getCurrentResourceId());
            if (enableProxy) {
                cacheUploadObj.uploadListener = uploadObj.uploadListener;
            }
            // The cached object supplies the stored auth bean and resource id, and the fresh
            // object supplies the listener the current caller is waiting on.
            bindProxyListener(cacheUploadObj, uploadObj, authListener);
        }
    }

    /**
     * Missing bucket data returns without notifying anyone; an unknown os_type reports a failure
     * instead of calling a handler.
     */
    private void handleUploadCallback(CloudObj cloudObj, UploadObj uploadObj, UploadAuthListener callback) {
        if (uploadObj == null || uploadObj.getAuthBean() == null || uploadObj.getAuthBean().bucket_info == null || TextUtils.isEmpty(uploadObj.getAuthBean().bucket_info.os_type)) {
            UMULog.d("UploadHelper", "uploadCallback fail with param error");
            return;
        }

        UMULog.d("UploadHelper", "uploadCallback: ");
        if (uploadObj.uploadListener != null) {
            RequestUploadObj requestObj = uploadObj.getRequestUploadObj();
            UploadHandler<UploadObj, RequestUploadObj, CloudObj, UploadAuthListener> handler = null;
            // The os_type was stored by dispatchByOsType. The cloud object passed on is null after
            // executeCos, executeGcs or executeS3, and is the requested object after executeBos.
            switch (uploadObj.getAuthBean().bucket_info.os_type) {
                case "COS":
                    UMULog.d("UploadHelper", "CosCallbackHandler");
                    handler = new CosCallbackHandler();
                    break;
                case "GCS":
                    UMULog.d("UploadHelper", "GCPCallbackHandler");
                    handler = new GcpCallbackHandler();
                    break;
                case "S3":
                    UMULog.d("UploadHelper", "S3CallbackHandler");
                    handler = new S3CallbackHandler();
                    break;
                case "BOS":
                    UMULog.d("UploadHelper", "BosCallbackHandler");
                    handler = new BosCallbackHandler();
                    break;
                default:
                    UMULog.d("UploadHelper", "CallbackHandler onFailure");
                    uploadObj.uploadListener.onUploadFailed(1, "", "");
                    break;
            }
            if (handler != null) {
                UMULog.d("UploadHelper", "CallbackHandler handler");
                handler.handle(uploadObj, requestObj, cloudObj, callback);
            }
        }
    }

    /**
     * Runs from the wrapper's onServerConnected. The proxy gets the batch's already-counted bytes
     * and the last percentage together with the batch listener and the wrapper. An object without
     * a listener stops here, and nothing is uploaded for it.
     */
    private void runUploader(CloudObj cloudObj, UploadObj obj, ProxyResultWrapper resultWrapper, UploadCallback callback, UploadAuthListener authCallback) {
        if (obj == null || obj.uploadListener == null) {
            return;
        }

        resultWrapper.setCloudObj(cloudObj);
        callback.upload(obj, uploadedBytes, progress, authCallback, resultWrapper);
    }

    /**
     * Each call builds a separate helper, so the queue, counters and result wrapper belong to that
     * one caller.
     */
    public static UploadHelper getInstance() {
        return new UploadHelper();
    }

    public void uploadFile(UploadObj uploadObj) {
        // A single upload that does not copy the caller's listener onto a cached object and uses
        // no batch listener.
        upload(uploadObj, false);
    }

    /**
     * @param uploadObjList    上传资源列表
     * @param runnableCallback 回调
     */
    public void uploadMultiple(List<UploadObj> uploadObjList, UploadListener runnableCallback) {

        // An empty or null list counts as done at once: onUploadSuccess is called with empty strings so
        // the caller still gets one completion.
        if (uploadObjList == null || uploadObjList.isEmpty()) {
            if (runnableCallback != null) {
                UMULog.d("UploadHelper", " uploadListener.onSuccess()");
                runnableCallback.onUploadSuccess("", "");
            }
            return;
        }

        // The queue and counters are reset here, so one helper tracks only one batch at a time.
        uploadQueue = new LinkedList<>();
        activeCount = 0;
        totalCount = uploadObjList.size();
        UMULog.d("UploadHelper", "queueSize: " + totalCount);
        finishedCount = 0;
        long fileTotalSize = 0;
        uploadedBytes = 0;
        progress = 0;
        // Two passes over the list: this one sums sizes and assigns listeners, and the second one
        // queues the items.
        for (UploadObj uploadObj : uploadObjList) {
            // The total size is summed before anything starts; getTotalSize below returns this
            // byte total.
            fileTotalSize += uploadObj.getRequestUploadObj().file_size;
            // Every item gets the caller's listener, and onAuthResult uses it to report the final
            // success.
            uploadObj.uploadListener = runnableCallback;
        }
        final long totalSize = fileTotalSize;

        UploadAuthListener multiUploadListener = new UploadAuthListener() {
            @Override
            public long getTotalSize() {
                return totalSize;
            }

            @Override
            public void onAuthResult(UploadObj uploadObj, String id) {
                // Bytes are added per finished item. With files of 10 and 30 bytes the total is 10
                // after the first result and 40 after the second.
                uploadedBytes += uploadObj.getRequestUploadObj().file_size;

                UMULog.d("UploadHelper", "MultiUploadListener currentQueueSize: " + activeCount);
                // While items are still queued, the active slot is freed and the next item started
                // before this one is counted. When the queue is empty, activeCount is left
                // unchanged.
                if (uploadQueue.size() > 0) {
                    activeCount--;
                    UMULog.d("UploadHelper", "MultiUploadListener currentQueueSize: " + activeCount + "consumeQueue");
                    // 继续从队列中取下一个任务
                    uploadNextInQueue(this);
                }

                // 当最后一个任务执行完成时
                finishedCount++;
                // Completion is counted by items, not bytes; with three files onUploadSuccess fires once,
                // on the third result, carrying that item's id.
                if (finishedCount >= totalCount) {
                    uploadObj.uploadListener.onUploadSuccess(id, "");
                }
            }
        };

        // 逐个入队，并尝试开始执行
        for (UploadObj uploadObj : uploadObjList) {
            uploadQueue.offer(uploadObj);
            // The first offer starts the first item because activeCount is zero. Later offers only
            // queue, since the count is then one, and each further item starts from onAuthResult.
            uploadNextInQueue(multiUploadListener);
        }
    }

    /**
     * @param uploadObj      上传对象
     * @param copyCallbacked true表示把当前监听器赋给缓存的上传对象
     */
    public void upload(UploadObj uploadObj, boolean copyCallbacked) {
        // Clears progress left by an earlier upload on this helper. No batch listener is passed,
        // so completion goes only to the object's own listener.
        progress = 0;
        uploadInternal(uploadObj, null, copyCallbacked);
    }

    // 取出任务执行
    private synchronized void uploadNextInQueue(UploadAuthListener authListener) {
        // The check and the increment both run under the helper's lock, so two calls cannot both
        // pass the test and start two items.
        if (activeCount < 1) {
            if (uploadQueue.size() > 0) {
                activeCount++;
                UploadObj nextObj = uploadQueue.poll();
                if (nextObj != null) {
                    uploadInternal(nextObj, authListener, false);
                }
            }
        }
    }

    /**
     * Starts the credential request for the cached resource, then replaces the cached object's
     * listener with one that forwards every event to the new object's listener and drops events
     * when that listener is null. Later stages report through the cached object's listener, so
     * events reach the current caller rather than whoever first created the cache entry.
     */
    private void bindProxyListener(UploadObj cacheUploadObj, UploadObj uploadObj, UploadAuthListener callback) {
        reqExistResourceAuth(cacheUploadObj, uploadObj, cacheUploadObj.getCurrentResourceId(), callback);
        cacheUploadObj.uploadListener = new UploadListener() {

            @Override
            public void onUploadSuccess(String resourceId, String path) {
                if (uploadObj.uploadListener != null) {
                    UMULog.d("UploadHelper", " reqExistResourceAuth onSuccess : " + path);
                    uploadObj.uploadListener.onUploadSuccess(resourceId, path);
                }
            }

            @Override
            public void onUploadBegin(int stage, String filePath, long fileSize) {
                if (uploadObj.uploadListener != null) {
                    UMULog.d("UploadHelper", " reqExistResourceAuth onStart");
                    uploadObj.uploadListener.onUploadBegin(stage, filePath, fileSize);
                }
            }

            @Override
            public void onSuccess(UploadObj resultObj, String filePath, String resourcePath, ResourceObj resourceObj) {
                if (uploadObj.uploadListener != null) {
                    UMULog.d("UploadHelper", " reqExistResourceAuth SingleSuccess : " + filePath);
                    uploadObj.uploadListener.onSuccess(resultObj, filePath, resourcePath, resourceObj);
                }
            }

            @Override
            public void onUploadFailed(int stage, String code, String msg) {
                if (uploadObj.uploadListener != null) {
                    UMULog.d("UploadHelper", " reqExistResourceAuth onFailure errorCode: " + code);
                    uploadObj.uploadListener.onUploadFailed(stage, code, msg);
                }
            }

            @Override
            public void onUploadProgress(int stage, String filePath, int percent) {
                if (uploadObj.uploadListener != null) {
                    UMULog.d("UploadHelper", " reqExistResourceAuth onProgress");
                    uploadObj.uploadListener.onUploadProgress(stage, filePath, percent);
                }
            }

            @Override
            public void onFinish() {
                if (uploadObj.uploadListener != null) {
                    UMULog.d("UploadHelper", " reqExistResourceAuth onFinish");
                    uploadObj.uploadListener.onFinish();
                }
            }
        };
    }

    /**
     * The cloud object is cleared because S3 needs none. The wrapper then holds the object, the
     * batch listener and the proxy, and the proxy resumes with the wrapper as its state listener;
     * the wrapper's onServerConnected runs runUploader with these fields.
     */
    private void executeS3(UploadObj uploadObj, ProxyResultWrapper handleUploadObj, UploadAuthListener callback) {
        UMULog.d("UploadHelper", "executeS3");
        UploadCallback uploadCallback = new S3UploadProxy();
        handleUploadObj.setCloudObj(null);
        handleUploadObj.setUploadObj(uploadObj);
        handleUploadObj.setCallback(callback);
        handleUploadObj.setUploader(uploadCallback);
        uploadCallback.resume(uploadObj, callback, handleUploadObj);
    }

    private void executeGcs(UploadObj uploadObj, ProxyResultWrapper handleUploadObj, UploadAuthListener callback) {
        UMULog.d("UploadHelper", "executeGcs");
        // Same wiring as executeS3, with the GCS proxy.
        UploadCallback uploadCallback = new GcsUploadProxy();
        handleUploadObj.setCloudObj(null);
        handleUploadObj.setUploadObj(uploadObj);
        handleUploadObj.setCallback(callback);
        handleUploadObj.setUploader(uploadCallback);
        uploadCallback.resume(uploadObj, callback, handleUploadObj);
    }

    private void executeCos(UploadObj uploadObj, ProxyResultWrapper handleUploadObj, UploadAuthListener callback) {
        UMULog.d("UploadHelper", "executeCos");
        // Same wiring as executeS3, with the COS proxy.
        UploadCallback uploadCallback = new TencentUploadProxy();
        handleUploadObj.setCloudObj(null);
        handleUploadObj.setUploadObj(uploadObj);
        handleUploadObj.setCallback(callback);
        handleUploadObj.setUploader(uploadCallback);
        uploadCallback.resume(uploadObj, callback, handleUploadObj);
    }

    /**
     * BOS needs a second request for a cloud object before any data is sent; the upload starts
     * from onServerConnected once that request succeeds.
     */
    private void executeBos(UploadObj uploadObj, ProxyResultWrapper handleUploadObj, UploadAuthListener callback) {
        UMULog.d("UploadHelper", "executeBos");
        RequestUploadObj requestUploadObj = uploadObj.getRequestUploadObj();
        BosUploadProxy uploadCallback = new BosUploadProxy();
        // The callback and uploader are set before the request is sent. The upload object and
        // cloud object are filled in only when the request succeeds.
        handleUploadObj.setCallback(callback);
        handleUploadObj.setUploader(uploadCallback);

        app.upload.callback.UploadApi.requestCloudObj(uploadObj.media_type, uploadObj.id, uploadObj.id_prefix, requestUploadObj.file_ext, uploadObj.file_path, new NetworkCallback<CloudObj>() {

            @Override
            public void onStart() {
                UMULog.d("UploadHelper", "getBaiduyunObject: onStart");
                // Stage 1 begin is reported with the file size before the server has answered.
                uploadObj.uploadListener.onUploadBegin(1, uploadObj.file_path, requestUploadObj.file_size);
            }

            @Override
            public void onSuccess(boolean rsp, CloudObj cloudObj) {
                UMULog.d("UploadHelper", "getBaiduyunObject: onSuccess");
                // The returned object is stored on the request and its resource id becomes the
                // current one. The wrapper is then told the server is connected, which runs
                // runUploader with this cloud object.
                requestUploadObj.cloudObj = cloudObj;
                uploadObj.setCurrentResourceId(cloudObj.resource_id);
                handleUploadObj.setCloudObj(cloudObj);
                handleUploadObj.setUploadObj(uploadObj);
                handleUploadObj.setUploader(uploadCallback);
                handleUploadObj.onServerConnected();
            }

            @Override
            public void onFailure(String code, String message) {
                UMULog.d("UploadHelper", "getBaiduyunObject: onFailure");
                uploadObj.uploadListener.onUploadFailed(1, code, message);
                // Without a batch listener nothing else ends a single upload, so onFinish is sent
                // directly after the failure.
                if (callback == null) {
                    uploadObj.uploadListener.onFinish();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Parses the stored server reply, records its resource id and caches the object under its file
     * path so that a later upload of the same path can reuse it, then picks the proxy.
     */
    private void dispatchByOsType(UploadObj uploadObj, UploadAuthListener callback) {
        UMULog.d("UploadHelper", "executeStartUpload " + uploadObj.hashCode());
        UMULog.d("UploadHelper", "executeStartUpload: ");

        BosAuthBean bean = JsonUtil.Json2Object(uploadObj.getRequestUploadObj().extend_info.resultJson(), BosAuthBean.class);
        // A reply that cannot be parsed ends here without any listener call.
        if (bean == null) {
            return;
        }
        UMULog.d("UploadHelper", "executeStartUpload bean: " + bean);
        UMULog.d("UploadHelper", "executeStartUpload bucket_info: " + bean.bucket_info);
        UMULog.d("UploadHelper", "bean.bucket_info.os_type: " + (bean.bucket_info != null ? bean.bucket_info.os_type : null));
        if (bean.bucket_info == null || TextUtils.isEmpty(bean.bucket_info.os_type)) {
            UMULog.d("UploadHelper", "executeStartUpload: bean==null||bean.bucket_info==null||TextUtils.isEmpty(bean.bucket_info.os_type)");
            uploadObj.uploadListener.onUploadFailed(1, "", "");
            return;
        }
        // Without a listener, nothing is cached or started.
        if (uploadObj.uploadListener != null) {
            uploadObj.setAuthBean(bean);
            uploadObj.setCurrentResourceId(uploadObj.getAuthBean().resource_id);
            UMULog.d("UploadHelper", "uploadObj.file_path: " + uploadObj.file_path);
            UploadCache.putUpload(uploadObj.file_path, uploadObj);
            UMULog.d("UploadHelper", "os_type: " + bean.bucket_info.os_type);
            dispatchOsUpload(uploadObj, bean.bucket_info.os_type, resultWrapper, callback);
        }
    }

    private void dispatchOsUpload(UploadObj uploadObj, String os_type, ProxyResultWrapper resultWrapper, UploadAuthListener callback) {
        // Only these exact strings match. A reply with "cos" in lower case, for example, falls to
        // the default branch and fails at stage 1 with empty code and message.
        switch (os_type) {
            case "COS":
                executeCos(uploadObj, resultWrapper, callback);
                break;
            case "GCS":
                executeGcs(uploadObj, resultWrapper, callback);
                break;
            case "S3":
                executeS3(uploadObj, resultWrapper, callback);
                break;
            case "BOS":
                executeBos(uploadObj, resultWrapper, callback);
                break;
            default:
                uploadObj.uploadListener.onUploadFailed(1, "", "");
                break;
        }
    }

    /**
     * This list must match the cases in dispatchOsUpload; a type the server returns that is not
     * handled there only produces a failure.
     */
    private String getAcceptOsTypes() {
        return "COS,S3,BOS,GCS";
    }

    /**
     * The s parameter is the raw error body. An empty body, unparsable JSON or an unlisted error
     * code all end in a stage 1 failure carrying the given code and message; onErrorState passes
     * empty strings for all three.
     */
    private void handleExistResourceError(UploadObj uploadObj, UploadObj cacheUploadObj, String s, String code, String message, UploadAuthListener callback) {
        UMULog.d("UploadHelper", "reqExistResourceAuth: sendFailure");
        if (TextUtils.isEmpty(s)) {
            uploadObj.uploadListener.onUploadFailed(1, code, message);
            return;
        }

        try {
            ResponseStatusBean bean = new Gson().fromJson(s, ResponseStatusBean.class);
            if (bean == null) {
                uploadObj.uploadListener.onUploadFailed(1, code, message);
                return;
            }
            // This code means the resource was already uploaded; the user sees a toast and the
            // listener still gets a failure, so the caller is not left waiting.
            if ("110205".equals(bean.error_code)) {
                UMULog.d("UploadHelper", "Constant.HAS_UPLOAD");
                ToastUtil.showText(ServiceLocator.get(StringResourceProvider.class).resolveString(R.string.resource_has_upload));
                uploadObj.uploadListener.onUploadFailed(1, code, message);
                return;
            }
            // These codes mean the cached entry can no longer be used. It is dropped and a new
            // resource is requested for the object passed by the caller of upload, so the caller
            // sees a new upload rather than a failure.
            if ("110201".equals(bean.error_code) || "10001".equals(bean.error_code)) {
                // 清除缓存并重新申请新资源
                UploadCache.removeUpload(uploadObj.file_path);
                reqNewResource(cacheUploadObj, callback);
                UMULog.d("UploadHelper", "reqExistResourceAuth: reqNewResource");
                return;
            }
            uploadObj.uploadListener.onUploadFailed(1, code, message);
        } catch (Exception e) {
            uploadObj.uploadListener.onUploadFailed(1, code, message);
        }
    }

    /**
     * @param uploadObj      缓存中的上传对象
     * @param cacheUploadObj 实际的上传对象
     * @param currentSource  resourceId
     */
    private void reqExistResourceAuth(UploadObj uploadObj, UploadObj cacheUploadObj, String currentSource, final UploadAuthListener callback) {
        // Asks for a token credential for an existing resource id. Inside this method the first
        // object is the cached one and the second is the caller's, the reverse of
        // bindProxyListener's names.
        UMULog.d("UploadHelper", "reqExistResourceAuth：" + currentSource);
        UploadApi uploadApi = RetrofitHelper.createApiService(UploadApi.class);
        CosSimpleAuthField authField = new CosSimpleAuthField();
        authField.resource_id = currentSource;
        authField.cred_type = "token";
        RetrofitHelper.enqueueWithCallback(uploadApi.requestCredential(authField), new JsonResponseCallback() {
            @Override
            protected void onErrorState(String errorMessage) {
                super.onErrorState(errorMessage);
                handleExistResourceError(uploadObj, cacheUploadObj, "", "", "", callback);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {

            }

            @Override
            public void sendSuccess(boolean rsp, String code, String result) {
                if (TextUtils.isEmpty(result)) {
                    UMULog.d("UploadHelper", "reqExistResourceAuth: sendFailure empty result");
                    uploadObj.uploadListener.onUploadFailed(1, code, result);
                    return;
                }
                UMULog.d("UploadHelper", "reqExistResourceAuth: sendSuccess");
                // The credential reply replaces extend_info on the cached object before parsing.
                uploadObj.getRequestUploadObj().extend_info = new ResultUploadExtendObj();
                uploadObj.getRequestUploadObj().extend_info.responseJson(result);
                BosAuthBean exist = JsonUtil.Json2Object(uploadObj.getRequestUploadObj().extend_info.resultJson(), BosAuthBean.class);

                if (exist == null) {
                    uploadObj.uploadListener.onUploadFailed(1, code, result);
                    return;
                }
                // The cache is read again by path. If the entry has gone, the object is put back
                // and read once more.
                UploadObj cacheUploadObj = UploadCache.getUpload(uploadObj.file_path);
                if (cacheUploadObj == null) {
                    UploadCache.putUpload(uploadObj.file_path, uploadObj);
                    cacheUploadObj = UploadCache.getUpload(uploadObj.file_path);
                    if (cacheUploadObj == null) {
                        uploadObj.uploadListener.onUploadFailed(1, code, result);
                        return;
                    }
                }
                // Only credential_info comes from the reply, while bucket and resource data stay
                // from the cached auth bean. The merged bean is written back to extend_info as
                // JSON so that dispatchByOsType parses the combined data.
                cacheUploadObj.getAuthBean().credential_info = exist.credential_info;
                cacheUploadObj.getRequestUploadObj().extend_info.responseJson(JsonUtil.object2Json(cacheUploadObj.getAuthBean()));
                dispatchByOsType(cacheUploadObj, callback);
            }

            @Override
            public void sendFailure(boolean rsp, String code, String message, String result) {
                handleExistResourceError(uploadObj, cacheUploadObj, result, code, message, callback);
            }
        });
    }

    /**
     * Asks the server to prepare a new object, naming the os types this helper can upload to. The
     * reply JSON goes into extend_info and dispatchByOsType parses it.
     */
    private void reqNewResource(UploadObj uploadObj, UploadAuthListener callback) {
        UploadApi uploadApi = RetrofitHelper.createApiService(UploadApi.class);
        Map<String, String> cosParams = new HashMap<>();
        cosParams.put("media_type", uploadObj.media_type);
        cosParams.put("id_prefix", uploadObj.id_prefix);
        cosParams.put("id", uploadObj.id);
        cosParams.put("ext", uploadObj.getRequestUploadObj().file_ext);
        cosParams.put("file_name", uploadObj.getRequestUploadObj().file_name);
        cosParams.put("accept_os", getAcceptOsTypes());
        cosParams.put("cred_type", "token");

        RetrofitHelper.enqueueWithCallback(uploadApi.preObject(new CosAuthBody().transForm(cosParams)), new JsonResponseCallback() {
            @Override
            protected void onErrorState(String errorMessage) {
                super.onErrorState(errorMessage);
                UMULog.d("UploadHelper", "onErrorState: " + errorMessage);
                // A transport-level error reports a stage 1 failure with empty code and message.
                uploadObj.uploadListener.onUploadFailed(1, "", "");
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {

            }

            @Override
            public void sendSuccess(boolean rsp, String code, String result) {
                if (TextUtils.isEmpty(result)) {
                    UMULog.d("UploadHelper", "requestBosParams sendFailure empty result");
                    uploadObj.uploadListener.onUploadFailed(1, code, result);
                    return;
                }
                UMULog.d("UploadHelper", "requestBosParams sendSuccess");
                uploadObj.getRequestUploadObj().extend_info = new ResultUploadExtendObj();
                uploadObj.getRequestUploadObj().extend_info.responseJson(result);
                dispatchByOsType(uploadObj, callback);
            }

            @Override
            public void sendFailure(boolean rsp, String code, String message, String result) {
                UMULog.d("UploadHelper", "requestBosParams sendFailure code: " + code
                        + "result: " + message);
                // A server-side failure passes the server's code and message on to the listener at
                // stage 1.
                uploadObj.uploadListener.onUploadFailed(1, code, message);
            }
        });
    }

    /**
     * Receives state events from whichever proxy was started last and holds the object, cloud
     * object, proxy and batch listener that runUploader and handleUploadCallback need.
     */
    private class ProxyResultWrapper implements UploadCallback.UploadStateListener {

        private CloudObj cloudObj;
        private UploadObj uploadObj;
        private UploadCallback uploader;
        private UploadAuthListener callback;


        @Override
        public void onUploadCompleted() {
            UMULog.d("UploadHelper", "ProxyResultWrapper completed: " + uploadObj.file_path);
            // The cache entry is removed on completion, so a later upload of the same path asks
            // the server for a new resource.
            UploadCache.removeUpload(uploadObj.file_path);
            handleUploadCallback(cloudObj, uploadObj, callback);
        }

        @Override
        public void onProgress(int progress) {
            UMULog.d("UploadHelper", "ProxyResultWrapper updateProgress");
            // The value is stored on the helper, and runUploader passes it to the proxy on the
            // next connection.
            UploadHelper.this.progress = progress;
        }

        @Override
        public void onServerConnected() {
            UMULog.d("UploadHelper", "ProxyResultWrapper connectServerSuccess");
            // Hands this wrapper itself back to the proxy so that its progress and completion
            // events return here.
            runUploader(cloudObj, uploadObj, this, uploader, callback);
        }

        public void setCloudObj(CloudObj cloudObj) {
            this.cloudObj = cloudObj;
        }

        public void setCallback(UploadAuthListener callback) {
            this.callback = callback;
        }

        public void setUploadObj(UploadObj uploadObj) {
            this.uploadObj = uploadObj;
        }

        public void setUploader(UploadCallback uploader) {
            this.uploader = uploader;
        }
    }

}
