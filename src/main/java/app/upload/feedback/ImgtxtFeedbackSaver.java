/*
 * Saves an image-and-text feedback by uploading its photos and merged audio, then its text and
 * segment data files, registering the audio resource and finally submitting all resource ids.
 * save() checks the network and input, starts a handler thread for photo compression, and hands
 * off to SaveBeanPreparer on a new thread; DurationApplyTask later calls uploadPendingPhotos and
 * uploadAudio on the UI thread. Each finished upload calls trySubmit, and the later steps chain
 * through callbacks: uploadTextAndSegmentFiles, saveIfReady, submitResources, onSaveSuccess. Each
 * failure callback clears saving and hides the progress dialog.
 */
package app.upload.feedback;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;

import com.library.base.XApplication;
import com.library.util.NetworkUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.bean.ImgtxtFeedbackEditSaveBean;
import com.melsanor.bean.ResourceItem;
import com.melsanor.business.common.flutter.bean.AudioBean;
import com.melsanor.business.common.flutter.bean.tiny.ImgtxtFeedbackEditBean;
import com.melsanor.business.common.flutter.bean.tiny.ImgtxtFeedbackEditPhotoBean;
import com.melsanor.flutter.activity.feedback.ImgtxtFeedbackEditActivity;
import com.melsanor.support.upload.util.bucket.UploadObj;
import com.melsanor.util.CourseNavigator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import callback.DataCallback;
import org.greenrobot.eventbus.EventBus;
import app.holder.StringPairHolderN;
import app.logging2.LogEntry;
import app.logging2.RemoteLogger;
import app.resource.LanguageResources;
import app.ai.subtitle.UploadCallback;

public class ImgtxtFeedbackSaver {

    private final String sourceId;
    final String bizId;
    /**
     * destroy() clears this field, and the callbacks that use it return early when it is null.
     */
    ImgtxtFeedbackEditActivity activity;
    final ResourceUploader uploader;
    /**
     * Installed by DurationApplyTask; photo and audio URLs are written into it as uploads finish,
     * and allPhotosUploaded and trySubmit read them back.
     */
    ImgtxtFeedbackEditSaveBean saveBean;

    /**
     * Upload phases: 0 means not started or failed, 1 means in progress, 2 means finished;
     * uploadPendingPhotos and uploadAudio only start work from 0.
     */
    int photoUploadState;
    int audioUploadState;
    private String resourceId;
    private String textResourceId;
    private String segmentResourceId;
    private String resultId;
    private boolean saving; // 正在保在资源
    /**
     * Audio upload percentage, counted as one share in updateUploadProgress.
     */
    private int fileProgress;
    SparseIntArray photoProgress = new SparseIntArray();

    /**
     * Thread whose handler runs PhotoCompressTask, so compression stays off the UI thread.
     */
    private HandlerThread drawThread;
    private Handler drawHandler;
    /**
     * Set by uploadTextAndSegmentFiles and its callbacks; saveIfReady goes on only when both are
     * true.
     */
    private boolean textReady, segmentReady;
    List<String> compressedPaths = new ArrayList<>();

    public ImgtxtFeedbackSaver(ImgtxtFeedbackEditActivity activity, String sourceId, String bizId) {
        this.activity = activity;
        this.sourceId = sourceId;
        this.bizId = bizId;
        this.uploader = new ResourceUploader();
    }

    private void trySubmit() {
        // Both uploads must be done and the save still active; a failure clears saving, so a late
        // success from the other upload stops here.
        if (photoUploadState == 2 && audioUploadState == 2 && saving) {
            // Rechecks the bean itself: every photo needs a URL and the audio URL must be
            // non-empty.
            if (allPhotosUploaded() && !TextUtils.isEmpty(saveBean.audio.url)) {
                uploadTextAndSegmentFiles();
            }
        }
    }

    private void onSaveSuccess() {
        if (activity == null) {
            return;
        }
        activity.hideProgressDialog();
        saving = false;
        ToastUtil.showText(LanguageResources.getString(R.string.course_successful));
        // Publishes the business id together with the case id from submitResources to event bus
        // subscribers before navigating.
        EventBus.getDefault().post(new StringPairHolderN(bizId, resultId));
        CourseNavigator.navigateAfterSave(activity, bizId);
    }

    private void initDrawThread() {
        if (drawThread == null) {
            drawThread = new HandlerThread("DrawTask HandlerThread");
            drawThread.start();
        }
        if (drawHandler == null) {
            drawHandler = new Handler(drawThread.getLooper());
        }
    }

    private boolean allPhotosUploaded() {
        for (ImgtxtFeedbackEditPhotoBean saveBean : saveBean.photos) {
            if (TextUtils.isEmpty(saveBean.url)) {
                return false;
            }
        }
        return true;
    }

    private void submitResources() {
        // Builds three items in the fixed order text, segment, audio; the codes 14 and 13 are the
        // same ones uploadTinyResource used for the text and segment files.
        ArrayList<ResourceItem> resourceItems = new ArrayList<>();
        ResourceItem textItem = new ResourceItem();
        textItem.resourceType = String.valueOf(14);
        textItem.bindResourceIds = new ArrayList<>();
        // textResourceId is null when there was no text file, so the bound list then holds a
        // single null; the same holds for the segment item.
        textItem.bindResourceIds.add(textResourceId);
        resourceItems.add(textItem);

        ResourceItem segmentItem = new ResourceItem();
        segmentItem.resourceType = String.valueOf(13);
        segmentItem.bindResourceIds = new ArrayList<>();
        segmentItem.bindResourceIds.add(segmentResourceId);
        resourceItems.add(segmentItem);

        ResourceItem voiceItem = new ResourceItem();
        voiceItem.resourceType = String.valueOf(5);
        voiceItem.bindResourceIds = new ArrayList<>();
        voiceItem.bindResourceIds.add(resourceId);
        resourceItems.add(voiceItem);

        // On success the returned id becomes resultId and onSaveSuccess finishes the flow.
        uploader.saveImgtxtFeedback(saveBean.feedbackType, sourceId, bizId, resourceItems, new DataCallback<String>() {

            @Override
            public void end() {
                // 涉及到UI相关的逻辑放在onSaveSuccess
            }

            // A failure clears saving and hides the dialog. The upload states stay at 2, so calling
            // save() again rebuilds the bean and resets them.
            @Override
            public void failure(String code, String msg) {
                LogEntry.Builder builder = new LogEntry.Builder()
                        .setMessage("save_tiny_element")
                        .setLevel("warn");
                RemoteLogger.uploadKibanaLog(builder.build());
                if (activity == null) {
                    return;
                }
                saving = false;
                activity.hideProgressDialog();
            }

            @Override
            public void success(String caseId) {
                if (activity == null) {
                    return;
                }
                resultId = caseId;
                onSaveSuccess();
            }
        });
    }

    /**
     * 上传文本和分段的资源数据
     */
    private void uploadTextAndSegmentFiles() {
        // Both flags are cleared first, so a repeated call cannot reuse readiness from an earlier
        // run.
        segmentReady = textReady = false;
        boolean emptyText = true;
        String textPath = saveBean.textPath;
        // A path starting with http is uploaded without a file check; any other path must name an
        // existing local file.
        if (!TextUtils.isEmpty(textPath) && (textPath.startsWith("http") || new File(textPath).exists())) {
            emptyText = false;
            uploader.uploadTinyResource(textPath, 14, new DataCallback<String>() {

                @Override
                public void end() {

                }

                @Override
                public void failure(String code, String message) {
                    if (activity == null) {
                        return;
                    }
                    saving = false;
                    activity.hideProgressDialog();
                }

                @Override
                public void success(String data) {
                    if (activity == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    // Only a non-empty id marks the text side as ready.
                    textResourceId = data;
                    textReady = true;
                    saveIfReady();
                }
            });
        }
        // With no text file the text side is ready at once with a null id. If both files are
        // absent, this saveIfReady call does nothing because segmentReady is still false, and the
        // call after the segment check performs the save, so it runs once.
        if (emptyText) {
            textResourceId = null;
            textReady = true;
            saveIfReady();
        }
        boolean emptySegment = true;
        String segmentPath = saveBean.segmentPath;
        if (!TextUtils.isEmpty(segmentPath) && (segmentPath.startsWith("http") || new File(segmentPath).exists())) {
            emptySegment = false;
            uploader.uploadTinyResource(segmentPath, 13, new DataCallback<String>() {
                @Override
                public void end() {

                }

                @Override
                public void failure(String code, String message) {
                    if (activity == null) {
                        return;
                    }
                    saving = false;
                    activity.hideProgressDialog();
                }

                @Override
                public void success(String data) {
                    if (activity == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    segmentResourceId = data;
                    segmentReady = true;
                    saveIfReady();
                }
            });
        }
        if (emptySegment) {
            segmentResourceId = null;
            segmentReady = true;
            saveIfReady();
        }
    }

    private void updateUploadProgress() {
        if (activity == null) {
            return;
        }
        // 前面的1份是音频的1份进度
        int fileCount = this.photoProgress.size() + 1;
        int totalProgress = this.fileProgress;
        // Reads keys 0 to size-1, which relies on the keys being the consecutive photo indexes
        // that DurationApplyTask puts in.
        for (int i = 0; i < this.photoProgress.size(); i++) {
            totalProgress += this.photoProgress.get(i);
        }
        // Integer average over the audio share plus one share per photo: two photos at 50 and 100
        // with audio at 30 give (30 + 50 + 100) / 3 = 60.
        int progress = totalProgress / fileCount;
        String progressText = LanguageResources.getFormattedString(com.library.base.R.string.uploading, progress);
        activity.getProgressDialog().setMessage(progressText);
    }

    private void releaseDrawThread() {
        if (drawHandler != null) {
            drawHandler.removeCallbacksAndMessages(null);
        }
        if (drawThread != null) {
            HandlerThread thread = drawThread;
            // The field is cleared before quitting, so the next initDrawThread creates a fresh
            // thread.
            drawThread = null;
            thread.quit();
            try {
                // Waits at most 10 ms for the thread to end, then interrupts it in case it is
                // still inside a task.
                thread.join(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            thread.interrupt();
        }
    }

    private void saveIfReady() {
        // Proceeds once both the text and the segment side are ready; the id returned here becomes
        // resourceId, which submitResources binds to the audio item.
        if (textReady && segmentReady) {
            uploader.saveAudioResource(saveBean, new DataCallback<String>() {
                @Override
                public void end() {
                    // 涉及到UI相关的逻辑放在onSaveSuccess
                }

                @Override
                public void failure(String code, String msg) {
                    LogEntry.Builder builder = new LogEntry.Builder()
                            .setMessage("save_tiny_resource")
                            .setLevel("warn");
                    RemoteLogger.uploadKibanaLog(builder.build());
                    if (activity == null) {
                        return;
                    }
                    saving = false;
                    activity.hideProgressDialog();
                }

                @Override
                public void success(String caseId) {
                    if (activity == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(caseId)) {
                        return;
                    }
                    resourceId = caseId;
                    submitResources();
                }
            });
        }
    }

    /**
     * Uploads one photo at the given index, or the audio when imageType is false; resourcePath is
     * the file actually sent and originPath the path it came from, which differ after compression
     * or substitution.
     */
    final void uploadFile(final boolean imageType, final int index, String resourcePath, final String originPath) {
        // Only an existing file is uploaded; otherwise the matching state returns to 0 and the
        // progress bar is hidden, with no upload callback.
        if (!TextUtils.isEmpty(resourcePath) && new File(resourcePath).exists()) {
            long curr = System.currentTimeMillis();
            if (imageType) {
                photoProgress.put(index, 0);
            } else {
                fileProgress = 0;
            }
            uploader.enqueueUpload(imageType, index, resourcePath, originPath, new UploadCallback<UploadObj>() {
                @Override
                public void onProgress(String type, String filePath, int progress, long total) {
                    // Events whose type equals this string update that photo's slot; any other
                    // type counts as audio progress.
                    if ("imageweike".equals(type)) {
                        photoProgress.put(index, progress);
                    } else {
                        fileProgress = progress;
                    }

                    if (saving) {
                        updateUploadProgress();
                    }
                }

                @Override
                public void onFinished(String code, String message, boolean isImage, int imageIndex, @NonNull String path, String originPath) {
                    // A finished callback is handled as a failure and resets that upload's state.
                    ImgtxtFeedbackSaver.this.onUploadFailed(isImage, imageIndex, code, message);
                }

                @Override
                public void onUploaded(UploadObj data, boolean isImage, int imageIndex, @NonNull String path, String originPath) {
                    if (isImage) {
                        // The size check stops an index beyond the current photo list from
                        // throwing.
                        if (saveBean.photos != null && saveBean.photos.size() > imageIndex) {
                            saveBean.photos.get(imageIndex).url = data.getRequestUploadObj().getResourcePath();
                        }
                        // The photo state reaches 2 only when the last missing URL is filled, so
                        // the trySubmit calls from earlier photos stop at the state check.
                        if (allPhotosUploaded()) {
                            photoUploadState = 2;
                        }
                    } else {
                        saveBean.audio.url = data.getRequestUploadObj().getResourcePath();
                        audioUploadState = 2;
                    }
                    trySubmit();
                }

                @Override
                public void end() {

                }
            });
            return;
        }
        if (imageType) {
            photoUploadState = 0;
        } else {
            audioUploadState = 0;
        }
        activity.hideProgressBar();
    }

    final void uploadAudio() {
        if (audioUploadState != 0) {
            return;
        }
        // Audio already uploaded: it counts as complete with full progress and goes straight to
        // trySubmit.
        if (!TextUtils.isEmpty(saveBean.audio.url)) {
            fileProgress = 100;
            audioUploadState = 2;
            trySubmit();
            return;
        }
        audioUploadState = 1;
        // 上传录音文件
        String audioPath = saveBean.spareAudioPath;
        // The merged recording path set by SaveBeanPreparer is used both as the file sent and as
        // its origin.
        uploadFile(false, 0, audioPath, audioPath);
    }

    private void onUploadFailed(final boolean imageType, final int index, final String filePath, final String originPath) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 令上传进度为0
                if (imageType) {
                    photoProgress.put(index, 0);
                } else {
                    fileProgress = 0;
                }
                // Clearing saving makes trySubmit ignore the other upload if it still finishes,
                // and the state reset below lets the next save() retry this upload.
                saving = false;
                activity.hideProgressBar();
                activity.hideProgressDialog();
                if (imageType) {
                    photoUploadState = 0;
                } else {
                    audioUploadState = 0;
                }
            }
        });
    }

    final void uploadPendingPhotos() {
        // Also needs drawHandler, so initDrawThread must have run first, as save() does.
        if (photoUploadState != 0 || drawHandler == null) {
            // 已在上传 或 已上传成功
            return;
        }
        // When every photo already has a URL, nothing is compressed or uploaded and the photo
        // phase is marked done.
        if (allPhotosUploaded()) {
            for (int i = 0; i < photoProgress.size(); i++) {
                photoProgress.put(i, 1);
            }
            photoUploadState = 2;
            trySubmit();
            return;
        }
        // 上传照片
        photoUploadState = 1;
        // Compression and the dispatch of each photo upload run on the draw thread.
        drawHandler.post(new PhotoCompressTask(this));
    }

    public void destroy() {
        // Stops the draw thread and cancels uploads, then drops the activity so pending callbacks
        // return early.
        releaseDrawThread();
        uploader.cancel();
        activity = null;
    }

    public void save(ImgtxtFeedbackEditBean saveBean) {
        if (saveBean == null) {
            return;
        }

        if (activity == null) {
            return;
        }

        int netState = NetworkUtil.getConnectedType(XApplication.getInstance());
        if (netState == -1) {
            // 如果没有网络则直接重置上传状态
            photoUploadState = 0;
            audioUploadState = 0;
            saving = false;
            // Clears the uploader's active count along with the states, so the next save starts
            // from scratch.
            uploader.resetActiveCount();
            ToastUtil.showText(LanguageResources.getString(com.library.base.R.string.Connection_Error));
            return;
        }

        List<ImgtxtFeedbackEditPhotoBean> photos = saveBean.photos;
        AudioBean audio = saveBean.audio;
        // A save needs at least one photo and an audio bean; otherwise it returns without changing
        // any state.
        if (photos == null || photos.isEmpty() || audio == null) {
            return;
        }

        initDrawThread();

        saving = true;

        updateUploadProgress();

        // Building the bean writes files and merges audio, so it runs on a new thread instead of
        // the caller's.
        Thread thread = new Thread(new SaveBeanPreparer(this, saveBean, photos));
        thread.start();
    }
}
