/*
 * Uploads feedback files through SourceServiceFactory with a queue that lets at most two run at
 * once, and saves resources with ApiAgent requests. enqueueUpload checks the path, appends an
 * UploadRequest to a static LinkedList and calls startNextUpload, which starts requests while
 * activeCount is below the cap. Upload success, upload failure and a missing Teacher all call
 * startNextUploadDelay, which frees one slot 10 ms later on a Handler and drains the queue again.
 * The queue is shared by all instances, while activeCount and handler belong to each instance.
 * uploadTinyResource chains an unqueued upload into saveCourseResource; saveImgtxtFeedback and
 * saveAudioResource only send save requests.
 */
package app.upload.feedback;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.source.auth.SourceServiceFactory;

import com.library.util.NumberUtil;
import com.melsanor.bean.ImgtxtFeedbackEditSaveBean;
import com.melsanor.bean.ResourceAudioBean;
import com.melsanor.bean.ResourceAudioInfo;
import com.melsanor.bean.ResourceItem;
import com.melsanor.bean.ResourceTinyBean;
import com.melsanor.business.common.flutter.bean.tiny.ImgtxtFeedbackEditPhotoBean;
import com.melsanor.business.common.flutter.bean.tiny.TinyRecordActionBean;
import com.melsanor.business.source.upload.FileTypeUploadObj;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.Teacher;
import com.melsanor.http.api.body.ApiImgtxtFeedbackSave;
import com.melsanor.http.api.body.resource.ApiResourceSave;
import com.melsanor.http.api.body.tiny.TinyCourseResourceSave;
import com.melsanor.model.TinyCourseImageUrl;
import com.melsanor.model.TinyRecordAction;
import com.melsanor.support.framework.Destroyable;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.upload.util.bucket.ResourceObj;
import com.melsanor.support.upload.util.bucket.UploadListener;
import com.melsanor.support.upload.util.bucket.UploadObj;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import mvp.ApiCallbackHelper;
import callback.DataCallback;

import app.ai.subtitle.UploadCallback;
import app.ai.subtitle.UploadRequest;

/**
 * 图文反馈资源上传
 * 1. 带上传队列的文件上传
 * 2. 保存资源
 */
public class ResourceUploader implements Destroyable {

    /**
     * Empty; queued requests are emptied only by cancel.
     */
    @Override
    public void onDestroy() {
    }

    /**
     * Static, so every instance shares one queue. It is created on the first enqueue, and
     * startNextUpload is only reached after that.
     */
    private static LinkedList<UploadRequest> uploadRequestList;

    // 同时进行的最大上传数
    private final static int UPLOAD_MAX_COUNT = 2;

    /**
     * Uploads started and not yet released; raised in startNextUpload, lowered by the runnable
     * that startNextUploadDelay posts.
     */
    private int activeCount;
    /**
     * Created on first use by getHandler.
     */
    private Handler handler;

    /**
     * Synchronized on this instance. It starts queued requests until two are active. For example,
     * with activeCount 1 and three requests queued, one starts, activeCount becomes 2, the loop
     * breaks and two requests stay queued.
     */
    private synchronized void startNextUpload() {
        if (activeCount >= UPLOAD_MAX_COUNT) {
            return;
        }

        Iterator<UploadRequest> iterator = uploadRequestList.iterator();
        while (iterator.hasNext()) {
            UploadRequest request = iterator.next();
            // Null entries are skipped but left in the list; only cancel removes them.
            if (null == request) {
                continue;
            }
            // The slot is counted before performUpload, which releases it through
            // startNextUploadDelay. The request leaves the queue only after its upload has been
            // started.
            activeCount++;
            performUpload(request.isImage, request.index, request.path, request.originPath,
                    request.callback);
            iterator.remove();

            if (activeCount >= UPLOAD_MAX_COUNT) {
                break;
            }
        }
    }

    /**
     * Reports failure with nulls as the first two arguments, followed by end(). It serves missing
     * files, a missing Teacher and failed uploads. With a null callback it does nothing.
     */
    private void callbackUploadConverterImg(boolean isImage, int index, @NonNull String path,
                                            String originPath, UploadCallback<UploadObj> callback) {
        if (callback != null) {
            callback.onFailure(null, null, isImage, index, path, originPath);
            callback.end();
        }
    }

    @NonNull
    private Handler getHandler() {

        // new Handler() binds to the looper of the thread making the first call, so the delayed
        // slot releases run on that thread.
        if (null == handler) {
            handler = new Handler();
        }

        return handler;
    }

    /**
     * Type code 1 or 2 is chosen by isImage. Without a Teacher instance it fails at once and
     * releases the slot counted in startNextUpload through startNextUploadDelay.
     */
    private void performUpload(boolean isImage, int index, @NonNull String path, String originPath,
                               UploadCallback<UploadObj> callback) {
        if (Teacher.newInstance() == null) {
            startNextUploadDelay();
            callbackUploadConverterImg(isImage, index, path, originPath, callback);
            return;
        }

        final FileTypeUploadObj uploadObj;
        if (isImage) {
            uploadObj = new FileTypeUploadObj(1, path,
                    TeacherConfig.getTeacherId());
        } else {
            uploadObj = new FileTypeUploadObj(2, path,
                    TeacherConfig.getTeacherId());
        }
        // Size and media type are read once so that every progress report carries them alongside
        // the percent.
        final long fileSize = uploadObj.getRequestUploadObj().file_size;
        final String mediaType = uploadObj.media_type;
        uploadObj.uploadListener = new UploadListener() {

            @Override
            public void onUploadSuccess(String resourceId, String remoteUrl) {
                if (callback != null) {
                    callback.onSuccess(uploadObj, isImage, index, path, originPath);
                }
                // Success is reported before the release is posted; the next queued upload starts
                // 10 ms later at the earliest.
                startNextUploadDelay();
            }

            @Override
            public void onUploadBegin(int stage, String filePath, long fileSize) {

            }

            @Override
            public void onUploadFailed(int stage, String code, String message) {
                // The slot release is posted first, then the caller receives onFailure followed by
                // end().
                startNextUploadDelay();
                callbackUploadConverterImg(isImage, index, path, originPath, callback);
            }

            @Override
            public void onSuccess(UploadObj obj, String filePath, String resourcePath, ResourceObj resourceObj) {

            }

            @Override
            public void onUploadProgress(int stage, String filePath, int percent) {
                if (callback != null) {
                    callback.onProgress(mediaType, filePath, percent, fileSize);
                }
            }

            @Override
            public void onFinish() {

            }
        };

        SourceServiceFactory.getInstance().upload(uploadObj);
    }

    /**
     * 保存图文反馈
     */
    public void saveImgtxtFeedback(int graffitiType,
                                   String elementId,
                                   String homeworkId,
                                   ArrayList<ResourceItem> resourceData,
                                   final DataCallback<String> callback) {
        // graffitiType is sent as its decimal string. On success the callback gets
        // body.feedbackId, a field of the request body, not a value parsed here from the json.
        final ApiImgtxtFeedbackSave body = new ApiImgtxtFeedbackSave();
        body.graffitiType = String.valueOf(graffitiType);
        body.elementId = elementId;
        body.homeworkId = homeworkId;
        body.resourceData = resourceData;
        ApiAgent.request(body.buildApiObj(), new ApiCallback() {

            @Override
            public void end() {

            }

            @Override
            public void failure(String errorCode, String errorTitle, String errorMsg) {
                ApiCallbackHelper.notifyFailure(errorCode, errorTitle, callback);
            }

            @Override
            protected void start() {

            }

            @Override
            public void success(String url, String json, ApiObj apiObj) {
                ApiCallbackHelper.notifySuccess(body.feedbackId, callback);
            }
        });
    }

    /**
     * Zeroes the slot count without touching the queue; releases still pending keep decrementing,
     * and the clamp in startNextUploadDelay stops at 0.
     */
    public void resetActiveCount() {
        activeCount = 0;
    }

    /**
     * Uploads at once with type code 8, outside the queue and its two-upload cap. On success it
     * saves the resource using the uploaded resource path; on failure it reports an error through
     * ApiCallbackHelper.
     */
    public void uploadTinyResource(final String path, final int resource_type,
                                   final DataCallback<String> callback) {
        final FileTypeUploadObj uploadObj = new FileTypeUploadObj(8,
                path, TeacherConfig.getTeacherId());
        uploadObj.uploadListener = new UploadListener() {
            @Override
            public void onUploadSuccess(String resourceId, String remoteUrl) {
                saveCourseResource(path, resource_type,
                        uploadObj.getRequestUploadObj().getResourcePath(), callback);
            }

            @Override
            public void onUploadBegin(int stage, String filePath, long fileSize) {

            }

            @Override
            public void onUploadFailed(int stage, String code, String message) {
                ApiCallbackHelper.notifyError(callback);
            }

            @Override
            public void onSuccess(UploadObj obj, String filePath, String resourcePath, ResourceObj resourceObj) {

            }

            @Override
            public void onUploadProgress(int stage, String filePath, int percent) {

            }

            @Override
            public void onFinish() {

            }
        };
        SourceServiceFactory.getInstance().upload(uploadObj);
    }

    private void saveCourseResource(String path, int resource_type, String url,
                                    final DataCallback<String> callback) {

        final TinyCourseResourceSave save = new TinyCourseResourceSave();
        final ResourceTinyBean item = new ResourceTinyBean();
        item.resource_type = resource_type;
        File file = new File(path);
        // fileSize is set only when the local file still exists; otherwise it keeps its default.
        if (file.exists()) item.fileSize = String.valueOf(file.length());
        item.url = url;
        save.add(item);

        ApiAgent.request(save.buildApiObj(), new ApiCallback() {
            @Override
            public void end() {

            }

            @Override
            public void failure(String errorCode, String errorTitle, String errorMsg) {
                ApiCallbackHelper.notifyFailure(errorCode, errorTitle, callback);
            }

            @Override
            protected void start() {

            }

            @Override
            public void success(String url, String json, ApiObj apiObj) {
                // The id passed on is item.resource_id, read from the saved item after the request
                // succeeds.
                ApiCallbackHelper.notifySuccess(item.resource_id, callback);
            }
        });
    }

    private void startNextUploadDelay() {

        // The decrement is deferred 10 ms and clamped at 0, so extra releases, for example after
        // resetActiveCount, cannot push the count below zero. startNextUpload then pulls the next
        // request.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activeCount = Math.max(0, activeCount - 1);
                startNextUpload();
            }
        }, 10);
    }

    /**
     * 将文件加入上传队列，文件不存在时直接回调失败
     */
    public void enqueueUpload(boolean isImage, int index, @NonNull String path,
                              String originPath, UploadCallback<UploadObj> callback) {

        // Existence is checked on path, not originPath. An empty or missing file fails through the
        // callback and is never queued.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            callbackUploadConverterImg(isImage, index, path, originPath, callback);
            return;
        }

        if (uploadRequestList == null) {
            uploadRequestList = new LinkedList<>();
        }
        UploadRequest request = new UploadRequest();
        request.isImage = isImage;
        request.index = index;
        request.path = path;
        request.originPath = originPath;
        request.callback = callback;
        // offer appends to the tail, so requests start in the order they were enqueued.
        uploadRequestList.offer(request);

        // Starts the request at once if fewer than two uploads are active; otherwise it waits for
        // a slot release.
        startNextUpload();
    }

    /**
     * 保存图文编辑录音结束
     */
    public void saveAudioResource(@NonNull ImgtxtFeedbackEditSaveBean bean,
                                  final DataCallback<String> callback) {
        ApiResourceSave temp = new ApiResourceSave();
        temp.resourceItems = new ArrayList<>();

        ResourceAudioInfo audioInfo = new ResourceAudioInfo();
        // bean.audio must be non-null here, since its url is read directly.
        audioInfo.audioUrl = bean.audio.url;
        // The duration is divided by 1000 before sending, so 2500 becomes "2.5".
        audioInfo.audioDuration = String.valueOf((NumberUtil.parseFloat(bean.audioDuration) / 1000f));
        List<TinyCourseImageUrl> images = new ArrayList<>();
        // A null photo list or action list yields an empty list rather than null.
        if (bean.photos != null) {
            for (ImgtxtFeedbackEditPhotoBean photo : bean.photos) {
                images.add(TinyCourseImageUrl.valueOf(photo));
            }
        }
        audioInfo.imgArr = images;

        final ResourceAudioBean item = new ResourceAudioBean();
        item.audio_weike = audioInfo;
        List<TinyRecordAction> recordActions = new ArrayList<>();
        if (bean.imageActionBeans != null) {
            for (TinyRecordActionBean actionBean : bean.imageActionBeans) {
                recordActions.add(TinyRecordAction.valueOf(actionBean));
            }
        }
        item.act_arr = recordActions;
        temp.resourceItems.add(item);

        ApiAgent.request(temp.buildApiObj(), new ApiCallback() {

            @Override
            public void end() {

            }

            @Override
            public void failure(String errorCode, String errorTitle, String errorMsg) {
                ApiCallbackHelper.notifyFailure(errorCode, errorTitle, callback);
            }

            @Override
            protected void start() {
            }

            @Override
            public void success(String url, String json, ApiObj apiObj) {
                // On success the callback gets item.resource_id, read from the item sent in the
                // request.
                ApiCallbackHelper.notifySuccess(item.resource_id, callback);
            }
        });
    }

    /**
     * Drops only requests not yet started; uploads already running continue and still release
     * their slots.
     */
    public void cancel() {
        if (uploadRequestList != null) {
            uploadRequestList.clear();
        }
    }
}
