/*
 * Drives saving and reloading of an audio course element with images. Saving is a chain: startSave
 * uploads the images, which are compressed on a background HandlerThread and uploaded from the
 * activity handler, and the audio, which is converted to MP3 when needed. Each upload success
 * stores the remote path on tinyCourse and calls checkUploadAndSave; once both upload states are
 * uploaded, that method runs saveElement, then uploadTextAndSegment, saveResourceIds,
 * saveElementAfterUpload and saveCourseToDb, and finally onCourseSaved. Reloading goes reloadData,
 * an optional subtitle query, then loadResources, which fetches audio, text and segment info in
 * parallel and closes the editor once all three flags are set. The uploading flag, the upload
 * states and the progress fields are shared with the helper task classes.
 */
package app.ai.subtitle;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;

import com.library.base.BaseActivity;
import com.library.base.XApplication;
import com.library.util.FileBaseHandlerHelper;
import com.library.util.JsonUtil;
import com.library.util.NetworkUtil;
import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.melsanor.activity.session.tiny.edit.util.AudioCreateIntentBundle;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ResourceAudioBean;
import com.melsanor.bean.ResourceAudioInfo;
import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.componentservice.R;
import com.melsanor.componentservice.media.bean.ConvertedParamBean;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.DaoManager;
import com.melsanor.dao.ElementCacheHelper;
import com.melsanor.dao.TinyCourse;
import com.melsanor.dao.TinyPlayAction;
import com.melsanor.dao.TinyPlayActionDao;
import com.melsanor.http.api.body.resource.ApiResourceGet;
import com.melsanor.model.MP3Segment;
import com.melsanor.model.SessionTag;
import com.melsanor.model.TinyCourseImageUrl;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.upload.util.bucket.UploadObj;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.AnalyticsUtil;
import com.melsanor.util.AppFileUtil;

import app.holder.AiAudioRetryEvent;
import app.holder.HomeworkStateHolder;
import app.holder.IntElementHolder;
import app.holder.StringHolderO;
import app.logging2.LogEntry;
import app.logging2.RemoteLogger;
import app.media4.ImageCompress;
import app.resource.LanguageResources;
import app.session2.SubtitleManager;

import conversion.FlagConverter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import media.AudioEditor;

import mvp.ApiCallbackHelper;
import callback.DataCallback;

import app.subtitle.SubtitleSource;

public class TinySessionCreateAudioPresenter extends BaseElementPresenter<AudioElementEditView, AudioElementModel> {
    /**
     * The bundle is kept so that a newly created element id can be written back to it.
     */
    private final AudioCreateIntentBundle bundle;
    /**
     * Background looper used only by uploadImages to compress images off the UI thread; it is
     * created in the constructor and stopped by cancelUpload.
     */
    private Handler handler;
    private HandlerThread handlerThread;

    /**
     * Mode from the bundle. States 2 and 5 skip draft caching and draft deletion, state 2 also
     * saves with the notify flag off, state 3 keeps draft links and opens the group, and states 2,
     * 4 and 5 make retryUploads treat the files as uploaded.
     */
    private final int state;
    /**
     * Package-visible so that the conversion tasks can update and cache the course.
     */
    final TinyCourse tinyCourse;
    private final boolean isHomework;
    private final String parentId;
    private String elementId;

    /**
     * Values for imgUploadState and audioUploadState; UploadResultTask resets a state with the
     * literal 0, which equals STATE_UNUPLOAD.
     */
    private static final int STATE_UNUPLOAD = 0;
    private static final int STATE_UPLOADING = 1;
    private static final int STATE_UPLOADED = 2;

    int imgUploadState;
    int audioUploadState;

    /**
     * Audio percent, and per-image percents keyed by image index; updateUploadProgress averages
     * them into one number.
     */
    int audioProgress;
    SparseIntArray imgProgress = new SparseIntArray();
    private List<String> tempImagePaths = new ArrayList<>();

    /**
     * Set by startSave and cleared when any save step fails or the course is saved;
     * checkUploadAndSave saves only while it is true, and upload progress text is refreshed only
     * while it is true.
     */
    boolean uploading;// 上传中

    /**
     * Set in startSave; both element saves send it, and onCourseSaved posts it for state 5.
     */
    private ElementDataBean elementData;
    /**
     * Tags and source are set in startSave and passed to the subtitle task in
     * reportSessionCreated.
     */
    private List<String> sessionTags = new ArrayList<>();
    private String sessionSource = "";
    private boolean notifyEnabled;

    // 更新已存在数据
    private boolean textInfoReady;
    private boolean segmentInfoReady;
    private boolean audioInfoReady;

    // fileUrl
    private String textUrl;
    private String segmentUrl;

    // resourceId
    private String audioResourceId;
    /**
     * Filled from the loaded element or by the save chain. The text and segment ids are passed to
     * updateElement with each file, and the audio id comes back from saveCourseVideo.
     */
    private String textResourceId;
    private String segmentResourceId;

    /**
     * Reset by each uploadTextAndSegment call; saveResourceIds sends its request only once both
     * are true.
     */
    private boolean textReady;
    private boolean segmentReady;

    /**
     * Copies the bundle fields and starts the background thread at once, so uploadImages finds a
     * handler.
     */
    public TinySessionCreateAudioPresenter(AudioCreateIntentBundle bundle) {
        this.bundle = bundle;
        this.state = bundle.state;
        this.tinyCourse = bundle.tinyCourse;
        this.isHomework = bundle.isHomework;
        this.parentId = bundle.parentId;
        this.elementId = bundle.elementId;
        startHandlerThread();
    }

    /**
     * Creates the thread and the handler only when they are missing, so a repeat call reuses the
     * existing ones.
     */
    private void startHandlerThread() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("DrawTask HandlerThread");
            handlerThread.start();
        }
        if (handler == null) {
            handler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * True when there is no course or no image list, or when every image has a non-empty remote
     * imageUrl; an empty list counts as all uploaded.
     */
    private boolean allImagesUploaded() {
        if (tinyCourse == null || tinyCourse.tinyImgUrls == null) {
            return true;
        }
        for (TinyCourseImageUrl tinyCourseImageUrl : tinyCourse.tinyImgUrls) {
            if (TextUtils.isEmpty(tinyCourseImageUrl.imageUrl)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Last step of the save chain, run on a new thread: it copies the local spare audio to the
     * path derived from the remote audioUrl and stores the play actions keyed by element id, then
     * on the UI thread it clears the draft cache and calls onCourseSaved.
     */
    private void saveCourseToDb() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (view == null) {
                    return;
                }
                Activity activity = view.getActivity();
                // The copy needs both paths: the local file is the source, and the remote URL
                // names the destination.
                if (!TextUtils.isEmpty(tinyCourse.spareAudioUrl) && !TextUtils.isEmpty(tinyCourse.audioUrl)) {
                    String destName = AppFileUtil.getTinyAudioPath(activity, tinyCourse.audioUrl);
                    FileBaseHandlerHelper.copy(new File(tinyCourse.spareAudioUrl), new File(destName));
                }

                try {
                    TinyPlayActionDao dao = DaoManager.INSTANCE.getDaoSession().getTinyPlayActionDao();
                    // unique() returns at most one row per session id; a missing row gets a new
                    // action, so insertOrReplace covers both cases.
                    TinyPlayAction action = dao.queryBuilder().where(TinyPlayActionDao.Properties.SessionId.eq(elementId)).unique();
                    if (action == null) {
                        action = new TinyPlayAction();
                    }
                    action.sessionId = elementId;
                    action.action = JsonUtil.object2Json(tinyCourse.actions);
                    dao.insertOrReplace(action);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // States 2 and 5 never cached a draft in onUploaded, so only the other
                        // states delete one.
                        if (state != 2 && state != 5) {
                            if (isHomework) {
                                ElementCacheHelper.deleteTinyHomework(tinyCourse.parentId);
                            } else {
                                ElementCacheHelper.deleteTinyElement(tinyCourse.elementId);
                            }
                        }
                        // For state 3, the draft links are kept locally when any of the four is
                        // present.
                        if (state == 3 && (tinyCourse.studentIds != null || tinyCourse.commentIds != null || tinyCourse.photoIds != null || tinyCourse.fromSessionId != null)) {
                            model.saveDraftLocally(elementId, tinyCourse.studentIds, tinyCourse.commentIds, tinyCourse.photoIds, tinyCourse.fromSessionId);
                        }
                        onCourseSaved();
                    }
                });
            }
        }).start();
    }

    /**
     * Called once both uploads are done. With an existing elementId it skips creation and goes
     * straight to uploadTextAndSegment; otherwise the model saves the element, and the returned id
     * is stored in both the field and the bundle before the chain continues.
     */
    private void saveElement() {
        if (view != null) {
            view.onSaveComplete();
        }
        if (!TextUtils.isEmpty(elementId)) {
            uploadTextAndSegment();
            return;
        }
        model.saveElement(isHomework, parentId, elementId, elementData, new DataCallback<String>() {
            @Override
            public void failure(String errorCode, String errorMsg) {
                RemoteLogger.log(new LogEntry.Builder().setMessage("save_tiny_element").setLevel("warn").build());
                if (view == null) {
                    return;
                }
                // Clearing uploading lets a later startSave begin again from the upload states.
                uploading = false;
                view.updateSubmitInfo(errorMsg, errorCode, "normal");
            }

            @Override
            public void success(String result) {
                if (view == null) {
                    return;
                }
                bundle.elementId = result;
                elementId = result;
                uploadTextAndSegment();
            }

            @Override
            public void end() {
            }
        });
    }

    /**
     * Uploads the text file (type 14) and the segment file (type 13) in parallel. Each branch sets
     * its ready flag and calls saveResourceIds, which goes on only after the second flag is set. A
     * path that is empty, or that is local and missing, counts as ready without a request.
     * Example: with no text path and a segment URL, text is ready at once and that saveResourceIds
     * call returns, and the segment success later starts the real save.
     */
    private void uploadTextAndSegment() {
        segmentReady = false;
        textReady = false;
        // False only for state 2; it is passed to saveResourceIds as the notify flag.
        final boolean courseDraft = state != 2;
        String textPath = tinyCourse.textPath;
        // && binds tighter than ||, so the file is skipped when the path is empty, or when it is
        // not an http path and no such local file exists.
        if (TextUtils.isEmpty(textPath) || !textPath.startsWith("http") && !new File(textPath).exists()) {
            textReady = true;
            saveResourceIds(courseDraft);
        } else {
            // A resource id saved on the course is used only when none has been loaded yet.
            if (tinyCourse.textResourceId != null && textResourceId == null) {
                textResourceId = tinyCourse.textResourceId;
            }
            model.updateElement(isHomework, courseDraft, elementId, textResourceId, tinyCourse.textFileSize, textPath, 14, new DataCallback<String>() {
                @Override
                public void failure(String errorCode, String errorMsg) {
                    if (view == null) {
                        return;
                    }
                    uploading = false;
                    view.updateSubmitInfo(errorMsg, errorCode, "normal");
                }

                @Override
                public void success(String result) {
                    // An empty result neither marks the text ready nor clears uploading, so the
                    // chain stops at this point.
                    if (view == null || TextUtils.isEmpty(result)) {
                        return;
                    }
                    textResourceId = result;
                    textReady = true;
                    saveResourceIds(courseDraft);
                }

                @Override
                public void end() {
                }
            });
        }
        String segmentPath = tinyCourse.segmentPath;
        if (TextUtils.isEmpty(segmentPath) || !segmentPath.startsWith("http") && !new File(segmentPath).exists()) {
            segmentReady = true;
            saveResourceIds(courseDraft);
        } else {
            if (tinyCourse.segmentResourceId != null && segmentResourceId == null) {
                segmentResourceId = tinyCourse.segmentResourceId;
            }
            model.updateElement(isHomework, courseDraft, elementId, segmentResourceId, tinyCourse.segmentFileSize, tinyCourse.segmentPath, 13, new DataCallback<String>() {
                @Override
                public void failure(String errorCode, String errorMsg) {
                    if (view == null) {
                        return;
                    }
                    uploading = false;
                    view.updateSubmitInfo(errorMsg, errorCode, "normal");
                }

                @Override
                public void success(String result) {
                    if (view == null || TextUtils.isEmpty(result)) {
                        return;
                    }
                    segmentResourceId = result;
                    segmentReady = true;
                    saveResourceIds(courseDraft);
                }

                @Override
                public void end() {
                }
            });
        }
    }

    /**
     * Queues subtitle generation for the saved element with the chosen tags and source; it is
     * skipped when the view is no longer uploading or either id is empty. Both callbacks ignore
     * the outcome.
     */
    private void reportSessionCreated(String elementId, String audioResourceId) {
        if (view == null || !view.isUploading() || TextUtils.isEmpty(elementId) || TextUtils.isEmpty(audioResourceId)) {
            return;
        }
        SubtitleManager.addTask(elementId, sessionSource, sessionTags, new SubtitleSource(audioResourceId), new SubtitleManager.SubtitleAddCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * Saves the element a second time, after the resource ids are stored, then starts subtitles
     * and the local save.
     */
    private void saveElementAfterUpload() {
        model.saveElement(isHomework, parentId, elementId, elementData, new DataCallback<String>() {
            @Override
            public void failure(String errorCode, String errorMsg) {
                RemoteLogger.log(new LogEntry.Builder().setMessage("save_tiny_element").setLevel("warn").build());
                if (view == null) {
                    return;
                }
                uploading = false;
                view.updateSubmitInfo(errorMsg, errorCode, "normal");
            }

            @Override
            public void success(String result) {
                if (view == null) {
                    return;
                }
                reportSessionCreated(elementId, audioResourceId);
                saveCourseToDb();
            }

            @Override
            public void end() {
            }
        });
    }

    /**
     * Drops pending compression work, clears the field, asks the looper to quit, waits up to 10 ms
     * and then interrupts the thread. It expects the thread started by the constructor.
     */
    private void stopHandlerThread() {
        handler.removeCallbacksAndMessages(null);
        HandlerThread threadMoribund = handlerThread;
        handlerThread = null;
        threadMoribund.quit();
        try {
            threadMoribund.join(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        threadMoribund.interrupt();
    }

    /**
     * Closes the editor only after the audio, text and segment loads have all reported, whether
     * they succeeded or failed.
     */
    private void checkResourcesReady() {
        if (view != null && audioInfoReady && textInfoReady && segmentInfoReady) {
            ApiCallbackHelper.hideLoading(view);
            view.dismissEditor();
        }
    }

    /**
     * Called by both branches of uploadTextAndSegment; only the call that finds both flags true
     * saves the course resources.
     */
    private void saveResourceIds(boolean notifyResult) {
        if (textReady && segmentReady) {
            model.saveCourseVideo(isHomework, notifyResult, elementId, audioResourceId, tinyCourse, new DataCallback<String>() {
                @Override
                public void failure(String errorCode, String errorMsg) {
                    RemoteLogger.log(new LogEntry.Builder().setMessage("save_tiny_resource").setLevel("warn").build());
                    if (view == null) {
                        return;
                    }
                    uploading = false;
                    view.updateSubmitInfo(errorMsg, errorCode, "normal");
                }

                @Override
                public void success(String result) {
                    if (view == null || TextUtils.isEmpty(result)) {
                        return;
                    }
                    // The returned id becomes the audio resource id used by reportSessionCreated.
                    audioResourceId = result;
                    saveElementAfterUpload();
                }

                @Override
                public void end() {

                }
            });
        }
    }

    /**
     * Uploads one image, given by its list index, or the audio; localUrl tells which image entry a
     * result belongs to. Progress goes into imgProgress or audioProgress. On success the remote
     * path is written into the course, the draft is cached and checkUploadAndSave runs, while
     * onFinished hands off to onUploadResult.
     */
    final void uploadFile(final boolean isImg, final int index, String sourcePath, final String localUrl) {
        if (TextUtils.isEmpty(sourcePath) || !new File(sourcePath).exists()) {
            // A missing source resets imgUploadState for either kind of file, and resets
            // audioUploadState only for audio.
            imgUploadState = STATE_UNUPLOAD;
            if (!isImg) {
                audioUploadState = STATE_UNUPLOAD;
            }
            ApiCallbackHelper.hideLoading(view);
            return;
        }
        // Captured before the request so that end() can log the full upload duration.
        final long startTime = System.currentTimeMillis();
        if (isImg) {
            imgProgress.put(index, 0);
        } else {
            audioProgress = 0;
        }

        model.uploadMedia(isImg, index, sourcePath, localUrl, new UploadCallback<UploadObj>() {
            @Override
            public void onProgress(String type, String filePath, int percent, long allLength) {
                // The callback's type string, not isImg, picks the progress slot; "imageweike"
                // marks an image.
                if ("imageweike".equals(type)) {
                    imgProgress.put(index, percent);
                } else {
                    audioProgress = percent;
                }
                if (uploading) {
                    updateUploadProgress();
                }
            }

            @Override
            public void onFinished(String code, String message, boolean isImg, int index, @NonNull String path, String originPath) {
                RemoteLogger.log(new LogEntry.Builder().setMessage(isImg ? "upload_tiny_image" : "upload_tiny_audio").setLevel("warn").build());
                onUploadResult(isImg, index, code, message);
            }

            @Override
            public void end() {
                if (view == null) {
                    return;
                }
                String event = isImg ? "Android_Tiny_Upload_Time_Img" : "Android_Tiny_Upload_Time_Audio";
                AnalyticsUtil.logEventWithDuration(event, System.currentTimeMillis() - startTime);
            }

            @Override
            public void onUploaded(UploadObj success, boolean isImg, int index, @NonNull String path, String localUrl) {
                UMULog.d("TinySessionCreateAudioContract", "success isImg: " + isImg + "imgPo ");
                if (isImg) {
                    /* 上传成功 */
                    List<TinyCourseImageUrl> imgArr = tinyCourse.tinyImgUrls;
                    // The index is bounds-checked and the stored localUrl must still match, so a
                    // result lands only on the entry it was started for.
                    if (imgArr != null && imgArr.size() > index) {
                        TinyCourseImageUrl tinyCourseImageUrl = imgArr.get(index);
                        UMULog.d("TinySessionCreateAudioContract", "tinyCourseImageUrl.localImgUrl: " + tinyCourseImageUrl.localImgUrl);
                        UMULog.d("TinySessionCreateAudioContract", "localUrl: " + localUrl);
                        if (localUrl.equals(tinyCourseImageUrl.localImgUrl)) {
                            UMULog.d("TinySessionCreateAudioContract", "tinyCourseImageUrl.imageUrl: " + tinyCourseImageUrl.imageUrl);
                            UMULog.d("TinySessionCreateAudioContract", "getResourcePath : " + success.getRequestUploadObj().getResourcePath());

                            tinyCourseImageUrl.imageUrl = success.getRequestUploadObj().getResourcePath();
                        }
                    }

                    // The image state becomes uploaded only when every image has a remote URL, not
                    // after each single upload.
                    if (allImagesUploaded()) {
                        UMULog.d("TinySessionCreateAudioContract", "isAllImgUpload");
                        imgUploadState = STATE_UPLOADED;
                    }
                } else {
                    UMULog.d("TinySessionCreateAudioContract", "is not img ");
                    tinyCourse.audioUrl = success.getRequestUploadObj().getResourcePath();
                    audioUploadState = STATE_UPLOADED;
                }
                // The draft cache is kept for states other than 2 and 5, with homework and
                // elements stored separately.
                if (state != 2 && state != 5) {
                    if (isHomework) {
                        ElementCacheHelper.saveTinyHomework(tinyCourse);
                    } else {
                        ElementCacheHelper.saveTinyElement(tinyCourse);
                    }
                }
                checkUploadAndSave();
            }
        });
    }

    /**
     * Moves the finish handling onto the UI thread through UploadResultTask; nothing happens once
     * the view is gone.
     */
    private void onUploadResult(final boolean isImg, final int index, final String code, final String message) {
        if (view == null) {
            return;
        }
        final Activity activity = view.getActivity();
        activity.runOnUiThread(new UploadResultTask(this, activity, message, code, isImg, index));
    }

    /**
     * Gate for the save chain: both states are uploaded, a save was requested, every image URL is
     * set and an audio URL is present. It runs after each upload success and from the shortcuts in
     * uploadImages and uploadAudio, so whichever finishes last starts saveElement.
     */
    private void checkUploadAndSave() {
        if (imgUploadState == STATE_UPLOADED && audioUploadState == STATE_UPLOADED && uploading && allImagesUploaded()
                && !TextUtils.isEmpty(tinyCourse.audioUrl)) {
            saveElement();
        }
    }

    /**
     * Removes the local spare audio and the MP3 segment files on a new thread after the course is
     * saved; null or unnamed segments are skipped.
     */
    private void deleteTempFiles() {
        if (tinyCourse == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(tinyCourse.spareAudioUrl)) {
                    File file = new File(tinyCourse.spareAudioUrl);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                if (tinyCourse.mp3Segments != null) {
                    for (MP3Segment segment : tinyCourse.mp3Segments) {
                        if (segment == null || TextUtils.isEmpty(segment.fileName)) {
                            continue;
                        }
                        File file = new File(segment.fileName);
                        if (file.isFile()) {
                            file.delete();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Asks for the subtitle result before showing the element, then shows the element and
     * subtitles and continues with loadResources.
     */
    private void generateSubtitles(String elementId, final ElementDataBean data) {
        SubtitleManager.queryTaskResult(elementId, (success, resultData, errorMsg) -> {
            if (view == null) {
                return;
            }
            // A failed query only shows its message; loading continues either way.
            if (!success && !TextUtils.isEmpty(errorMsg)) {
                ToastUtil.showText(errorMsg);
            }
            view.onElementLoaded(data);
            view.showSubtitle(resultData);
            loadResources(data);
        });
    }

    /**
     * Picks resource ids by type (5 audio, 13 segment, 14 text) from the element, keeping any id
     * already set, then fetches all three in parallel. The list is walked from the end, so when no
     * id was set, the last entry of a type wins.
     */
    private void loadResources(ElementDataBean data) {
        if (data.resource_arr != null) {
            for (int i = data.resource_arr.size() - 1; i >= 0; i--) {
                ResourceBaseBean resourceBaseBean = data.resource_arr.get(i);
                switch (resourceBaseBean.resource_type) {
                    case 5:
                        if (TextUtils.isEmpty(audioResourceId)) {
                            audioResourceId = resourceBaseBean.resource_id;
                        }
                        break;
                    case 13:
                        if (TextUtils.isEmpty(segmentResourceId)) {
                            segmentResourceId = resourceBaseBean.resource_id;
                        }
                        break;
                    case 14:
                        if (TextUtils.isEmpty(textResourceId)) {
                            textResourceId = resourceBaseBean.resource_id;
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // Without an audio id there is nothing to load: loading hides and the editor stays open.
        if (TextUtils.isEmpty(audioResourceId)) {
            ApiCallbackHelper.hideLoading(view);
            return;
        }

        // The flags are cleared before the requests start; text or segment without an id is marked
        // ready right away.
        audioInfoReady = false;
        textInfoReady = false;
        segmentInfoReady = false;
        model.fetchAudio(elementId, audioResourceId, new DataCallback<ResourceAudioBean>() {
            @Override
            public void failure(String errorCode, String errorMsg) {
                ApiCallbackHelper.hideLoading(view);
            }

            @Override
            public void success(ResourceAudioBean result) {
                if (view == null || result == null) {
                    ApiCallbackHelper.hideLoading(view);
                    return;
                }
                ResourceAudioInfo audio_weike = result.audio_weike;
                if (audio_weike != null) {
                    if (audio_weike.imgArr != null) {
                        tinyCourse.tinyImgUrls = new ArrayList<>(audio_weike.imgArr);
                    }
                    tinyCourse.audioUrl = audio_weike.audioUrl;
                    // The duration is parsed as seconds and stored multiplied by 1000; for example
                    // "12.5" becomes "12500.0".
                    tinyCourse.audioDuration = String.valueOf(NumberUtil.parseFloat(audio_weike.audioDuration) * 1000);
                    // Local MP3 segments are cleared, so deleteTempFiles finds none to remove for
                    // a loaded element.
                    tinyCourse.mp3Segments = new ArrayList<>();
                }

                if (result.act_arr != null) {
                    tinyCourse.actions = new ArrayList<>(result.act_arr);
                }
                audioInfoReady = true;
                checkResourcesReady();
            }

            @Override
            public void end() {

            }
        });

        if (TextUtils.isEmpty(textResourceId)) {
            textInfoReady = true;
        } else {
            final ApiResourceGet resourceGet = new ApiResourceGet();
            resourceGet.resource_type = String.valueOf(14);
            resourceGet.resource_id = textResourceId;
            ApiAgent.request(resourceGet.buildApiObj(), new ApiCallback() {

                @Override
                protected void start() {

                }

                @Override
                protected void onToast(int type, String msg) {

                }

                @Override
                public void end() {

                }

                // A failed text lookup still counts as ready, so the editor can close.
                @Override
                public void failure(String code, String msg, String msgShow) {
                    textInfoReady = true;
                    checkResourcesReady();
                }

                @Override
                public void success(String code, String msg, ApiObj data) {
                    if (view == null) {
                        return;
                    }
                    // resourceInfo is read from the request object after success; the URL replaces
                    // the text path, so uploadTextAndSegment sends it on the next save.
                    if (resourceGet.resourceInfo != null) {
                        textUrl = resourceGet.resourceInfo.url;
                        tinyCourse.textPath = textUrl;
                    }
                    textInfoReady = true;
                    checkResourcesReady();
                }
            });
        }

        if (TextUtils.isEmpty(segmentResourceId)) {
            segmentInfoReady = true;
        } else {
            final ApiResourceGet resourceGet = new ApiResourceGet();
            resourceGet.resource_type = String.valueOf(13);
            resourceGet.resource_id = segmentResourceId;
            ApiAgent.request(resourceGet.buildApiObj(), new ApiCallback() {

                @Override
                protected void start() {

                }

                @Override
                protected void onToast(int type, String msg) {

                }

                @Override
                public void end() {

                }

                @Override
                public void failure(String code, String msg, String msgShow) {
                    // As with text, a failed segment lookup still marks the segment ready.
                    segmentInfoReady = true;
                    checkResourcesReady();
                }

                @Override
                public void success(String code, String msg, ApiObj data) {
                    if (view == null) {
                        return;
                    }
                    if (resourceGet.resourceInfo != null) {
                        segmentUrl = resourceGet.resourceInfo.url;
                        tinyCourse.segmentPath = segmentUrl;
                    }
                    segmentInfoReady = true;
                    checkResourcesReady();
                }
            });
        }
    }

    /**
     * Entry point for saving. With no connection (type -1) the upload states and uploading are
     * reset and an error toast is shown. When both files are already uploaded it goes straight to
     * saveElement; otherwise it shows progress and starts both uploads, which meet in
     * checkUploadAndSave.
     */
    public void startSave(final ElementDataBean data, List<String> tags, String source) {
        sessionTags = tags;
        sessionSource = source;

        if (NetworkUtil.getConnectedType(XApplication.getInstance()) == -1) {
            imgUploadState = STATE_UNUPLOAD;
            audioUploadState = STATE_UNUPLOAD;
            uploading = false;
            model.hideLoading();
            ToastUtil.showText(LanguageResources.getString(com.library.base.R.string.Connection_Error));
            return;
        }
        uploading = true;
        elementData = data;
        // After a retry in states 2, 4 or 5, or after earlier uploads finished, both states are
        // already uploaded and no file is sent again.
        if (imgUploadState == STATE_UPLOADED && audioUploadState == STATE_UPLOADED) {
            UMULog.d("saveElementFirst");
            saveElement();
            return;
        }

        // 先检查网络链接，再更新UI
        updateUploadProgress();
        if (view != null) {
            view.setSaveEnabled(true);
            view.showProgressDialog();
        }
        model.hideLoading();
        uploadImages(true);
        uploadAudio(true);
    }

    public void enableNotify() {
        notifyEnabled = true;
    }

    public void setImgUploadState(int imgUploadState) {
        this.imgUploadState = imgUploadState;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    /**
     * Shows one average percent over the audio and each image slot; for example audio 50 with two
     * images at 100 and 40 gives 190 / 3 = 63.
     */
    void updateUploadProgress() {
        if (view == null) {
            return;
        }
        Activity activity = view.getActivity();
        int totalProgress = audioProgress;
        for (int i = 0; i < imgProgress.size(); i++) {
            totalProgress += imgProgress.get(i);
        }
        // The image count plus one for the audio is the divisor; integer division drops the
        // fraction.
        String errorMessage = LanguageResources.getFormattedString(com.library.base.R.string.uploading, totalProgress / (imgProgress.size() + 1));
        view.showErrorMessage(errorMessage);
    }

    /**
     * Loads the element, copies title, description, required flag and tag names onto the course,
     * then shows it and loads its resources.
     */
    @Override
    public void reloadData() {
        ApiCallbackHelper.showLoading(view);
        model.fetchElement(elementId, new DataCallback<ElementDataBean>() {
            @Override
            public void failure(String errorCode, String errorMsg) {
                ApiCallbackHelper.hideLoading(view);
            }

            @Override
            public void success(ElementDataBean data) {
                if (view == null || data == null) {
                    ApiCallbackHelper.hideLoading(view);
                    return;
                }
                tinyCourse.title = data.title;
                tinyCourse.desc = data.desc;
                tinyCourse.isRequire = FlagConverter.toText(data.isRequire);
                if (data.tags != null) {
                    ArrayList<String> tagList = new ArrayList<>();
                    for (SessionTag tag : data.tags) {
                        tagList.add(tag.tag);
                    }
                    tinyCourse.tags = tagList;
                }
                // Subtitles are queried first only when the feature is shown and turned on for the
                // element; both paths end in loadResources.
                if (IxvaTecUtil.shouldShowIxvaTec() && data.isOpenIxvaTec()) {
                    generateSubtitles(elementId, data);
                } else {
                    view.onElementLoaded(data);
                    loadResources(data);
                }
            }

            @Override
            public void end() {
            }
        });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    protected AudioElementModel createDataSource() {
        return new TinyAudioElementModel();
    }

    /**
     * Stops the compression thread and cancels the model's work.
     */
    public void cancelUpload() {
        stopHandlerThread();
        model.cancel();
    }

    /**
     * Final UI step of a save: it hides progress, clears uploading, shows success, deletes
     * temporary files and posts events for the element.
     */
    void onCourseSaved() {
        if (view == null) {
            return;
        }
        view.hideProgressDialog();
        uploading = false;
        ToastUtil.showText(LanguageResources.getString(com.melsanor.R.string.course_successful));
        deleteTempFiles();
        // Homework reports state 3 for its parent and opens its settings. Other elements are
        // refreshed and post by state: 2 posts the id only after enableNotify, 5 posts the saved
        // data, and 3 opens the group detail.
        if (isHomework) {
            EventBus.getDefault().post(new HomeworkStateHolder(parentId, 3));
            ActivityNavigator.openElementSetting(view.getActivity(), parentId, elementId);
        } else {
            TeacherConfig.requestElement(elementId);
            if (state == 2) {
                if (notifyEnabled) {
                    EventBus.getDefault().post(new StringHolderO(elementId));
                }
            } else if (state == 5) {
                EventBus.getDefault().post(new IntElementHolder(1, elementData));
            }
            if (state == 3) {
                ActivityNavigator.startGroupDetail(view.getActivity(), parentId);
            }
        }
        EventBus.getDefault().post(new AiAudioRetryEvent());
    }

    /**
     * For states other than 2, 4 and 5 it resets both states and the image progress, then restarts
     * both uploads 200 ms later on the activity handler. For those three states both files are
     * treated as uploaded, so the next startSave goes straight to saveElement.
     */
    public void retryUploads() {
        if (view == null) {
            return;
        }
        if (state != 2 && state != 4 && state != 5) {
            imgUploadState = STATE_UNUPLOAD;
            audioUploadState = STATE_UNUPLOAD;
            for (int i = 0; tinyCourse.tinyImgUrls != null && i < tinyCourse.tinyImgUrls.size(); i++) {
                imgProgress.put(i, 0);
            }

            BaseActivity activity = (BaseActivity) view.getActivity();
            activity.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    uploadImages(false);
                    uploadAudio(false);
                    UMULog.d("TinySessionCreateAudioContract", "imgUploadState: " + imgUploadState + "\naudioUploadState: " + audioUploadState);
                }
            }, 200);
        } else {
            imgUploadState = STATE_UPLOADED;
            audioUploadState = STATE_UPLOADED;
        }
    }

    /**
     * Acts only while the audio is unuploaded. An existing audioUrl counts as uploaded at 100
     * percent. A local file that is not MP3 is first converted into a timestamped MP3 file, and
     * AudioConvertCallback continues the upload; http and MP3 paths are uploaded directly.
     */
    public void uploadAudio(boolean timerMode) {
        if (audioUploadState == STATE_UNUPLOAD) {
            if (!TextUtils.isEmpty(tinyCourse.audioUrl)) {
                audioProgress = 100;
                audioUploadState = STATE_UPLOADED;
                checkUploadAndSave();
                return;
            }
            // 上传原音
            audioUploadState = STATE_UPLOADING;
            final String sourceAudioPath = tinyCourse.spareAudioUrl;
            // Conversion needs the view to find the output directory; without a view the file is
            // uploaded as it is.
            if (view != null && !sourceAudioPath.startsWith("http") && !sourceAudioPath.endsWith(".mp3")) {
                String destAudioPath = AppFileUtil.getMp3AudioDir(view.getActivity()) + File.separator + "audio_"
                        + System.currentTimeMillis() + ".mp3";
                AudioEditor.convertToMp3(sourceAudioPath, destAudioPath,
                        new ConvertedParamBean(),
                        new AudioConvertCallback(this, sourceAudioPath, destAudioPath));
            } else {
                uploadFile(false, 0, sourceAudioPath, sourceAudioPath);
            }
        }
    }

    /**
     * Acts only while the images are unuploaded. When every image already has a URL, or there is
     * no handler, the existing slots are set to 100 and the state to uploaded. Otherwise the
     * background handler walks the images that lack a URL and posts one uploadFile per image back
     * to the activity handler.
     */
    public void uploadImages(boolean timerMode) {
        if (imgUploadState == STATE_UNUPLOAD) {
            if (allImagesUploaded() || handler == null) {
                for (int i = 0; i < imgProgress.size(); i++) {
                    // Marks each slot as complete, so these slots count fully in the average.
                    imgProgress.put(i, 100);
                }
                imgUploadState = STATE_UPLOADED;
                checkUploadAndSave();
                return;
            }
            imgUploadState = STATE_UPLOADING;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (view == null) {
                        return;
                    }
                    List<TinyCourseImageUrl> imgArr = tinyCourse.tinyImgUrls;
                    for (int i = 0, cnt = tinyCourse.tinyImgUrls.size(); i < cnt; i++) {
                        TinyCourseImageUrl tinyCourseImageUrl = imgArr.get(i);
                        if (TextUtils.isEmpty(tinyCourseImageUrl.imageUrl)) {
                            String localImageUrl = tinyCourseImageUrl.localImgUrl;
                            // Entries without a local path are skipped, so they stay without a URL
                            // and the image state does not reach uploaded.
                            if (localImageUrl != null) {
                                final int index = i;
                                final BaseActivity activity = (BaseActivity) view.getActivity();
                                final String compressedPath;
                                File file = new File(localImageUrl);
                                if (!file.exists()) {
                                    // 图片文件不存在时上传默认占位图
                                    activity.getHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            uploadFile(true, index,
                                                    AppFileUtil.saveRawResourceToFile(activity, R.drawable.image_default),
                                                    localImageUrl);
                                        }
                                    });
                                } else if (AppFileUtil.isTinyImagePath(localImageUrl) && file.length() / 1024 / 1024 < 2) {
                                    // Tiny image paths under 2 MB are uploaded as they are; a 1.5
                                    // MB file gives 1572864 / 1024 / 1024 = 1, which is below 2.
                                    compressedPath = localImageUrl;
                                    activity.getHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            uploadFile(true, index, compressedPath, localImageUrl);
                                        }
                                    });
                                } else {
                                    // Other images are compressed on this background thread to a
                                    // timestamped JPEG in the compress directory, and the result
                                    // path is uploaded.
                                    compressedPath = new ImageCompress.CompressBuilder(activity).setSourcePath(localImageUrl)
                                            .setTargetPath(AppFileUtil.getCompressDir(activity)
                                                    .concat(File.separator)
                                                    .concat(String.valueOf(System.currentTimeMillis()))
                                                    .concat(".jpg"))
                                            .compressTo(AppFileUtil.getCompressDir(activity)
                                                    .concat(File.separator)
                                                    .concat(String.valueOf(System.currentTimeMillis()))
                                                    .concat(".jpg"))
                                            .getResultPath();
                                    tempImagePaths.add(compressedPath);
                                    activity.getHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            uploadFile(true, index, compressedPath, localImageUrl);
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            });
        }
    }
}
