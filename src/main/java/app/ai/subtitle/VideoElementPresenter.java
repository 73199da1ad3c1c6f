/*
 * Coordinates the video element page between its view and the model. localPath identifies the
 * upload in flight, uploading, uploaded and uploadProgress track it, and pending marks a save
 * waiting on it. Upload events are moved to the activity's UI thread before they touch these
 * fields. save sends the element with the unbind decision, and onSaved then notifies the rest of
 * the app according to state and closes the page.
 */
package app.ai.subtitle;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.library.util.ToastUtil;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ResourceVideoBean;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.VideoElement;
import com.melsanor.util.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.holder.IntElementHolder;
import app.holder.StringHolderO;
import app.resource.LanguageResources;
import app.session2.SubtitleManager;
import app.subtitle.SubtitleSource;
import callback.DataCallback;
import mvp.UploadCallback;

/**
 * Video element editor (type 11): loads the element with its subtitles, uploads a newly picked
 * local video in the background, and saves the element with the video bound to it. A save asked
 * for while the upload runs waits for it (pending), showing the upload progress.
 * State (viewMode) as the audio editor: 2 edits an existing element, 3 creates one from the group,
 * 5 edits from a list.
 */
public class VideoElementPresenter extends BaseElementPresenter<ElementUploadView, VideoElementModel> {
    /**
     * The model counts this down, so a video gets three upload attempts before an error is
     * reported.
     */
    private static final int UPLOAD_RETRIES = 3;

    private final int state;
    private final String parentId;
    private String elementId;
    private String localPath;
    private String resourceId;
    /** The video bound to the element when it was loaded; unbound when another one is saved. */
    private String originalResourceId;
    private boolean uploading;
    private boolean uploaded;
    private int uploadProgress;
    private boolean pending;

    private ElementDataBean saveData;
    private String originalLanguage;
    private List<String> transLanguages;

    public VideoElementPresenter(int state, String parentId, String elementId, String localPath, String resourceId,
                                 ResourceVideoBean videoResource) {
        this.state = state;
        this.parentId = parentId;
        this.elementId = elementId;
        this.localPath = localPath;
        this.resourceId = resourceId;
        // An explicit resource id wins; otherwise the id of the passed video resource is used, if
        // there is one.
        if (TextUtils.isEmpty(this.resourceId) && videoResource != null) {
            this.resourceId = videoResource.id;
        }
    }

    @Override
    protected VideoElementModel createModel() {
        return new VideoElementModelImpl();
    }

    @Override
    public void attachView(ElementUploadView view) {
        super.attachView(view);
        // An existing element loads first and enables save when loaded. A new element enables save
        // on the next main-loop pass.
        if (!TextUtils.isEmpty(elementId)) {
            reloadData();
        } else {
            // after the page has built its views (attachView runs while the intent is read)
            new Handler(Looper.getMainLooper()).post(() -> {
                if (this.view != null) {
                    this.view.setSaveEnabled(true);
                }
            });
        }
        // A local video passed in starts uploading as soon as the view is attached, before the
        // user submits.
        if (!TextUtils.isEmpty(localPath)) {
            startUpload();
        }
    }

    /** Loads the element and its subtitle state, then lets the page bind and save it. */
    @Override
    public void reloadData() {
        model.fetchElementData(elementId, new DataCallback<ElementDataBean>() {
            @Override
            public void success(ElementDataBean data) {
                if (view == null || data == null) {
                    return;
                }
                // originalResourceId is taken only on the first load, so later reloads cannot
                // overwrite it. resourceId adopts it only when nothing was picked yet, which keeps
                // a newly chosen video.
                if (originalResourceId == null && data.extend != null && data.extend.videoResourceInfoE != null) {
                    originalResourceId = data.extend.videoResourceInfoE.id;
                    if (TextUtils.isEmpty(resourceId)) {
                        resourceId = originalResourceId;
                    }
                }
                // The page receives the element only after the subtitle query answers, whether
                // that query succeeded or not.
                SubtitleManager.queryTaskResult(elementId, (success, subtitleRes, message) -> {
                    if (view == null) {
                        return;
                    }
                    view.onElementLoaded(data);
                    view.showSubtitle(subtitleRes);
                    view.setSaveEnabled(true);
                });
            }

            @Override
            public void failure(String code, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showText(msg);
                }
            }

            @Override
            public void end() {
            }
        });
    }

    /** Asks the server again while the video is transcoding. */
    public void enableIxvaTec() {
        if (!TextUtils.isEmpty(elementId)) {
            reloadData();
        }
    }

    /** A local video replaces the current one; it is uploaded at once. */
    public void updateVideoPath(String path) {
        localPath = path;
        uploaded = false;
        startUpload();
    }

    /**
     * A video already on the server replaces the current one: picked from the library, or made by
     * the clipper (uploaded = true).
     */
    public void updateResource(String id, boolean uploaded) {
        resourceId = id;
        localPath = null;
        this.uploaded = uploaded;
    }

    /** false drops a save that waits for the upload (its progress dialog was closed). */
    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void submit(ElementDataBean data, VideoElement videoElement, String originalLanguage, List<String> transLanguages) {
        saveData = data;
        this.originalLanguage = originalLanguage;
        this.transLanguages = transLanguages;
        if (videoElement != null && TextUtils.isEmpty(data.elementId)) {
            data.elementId = videoElement.elementId;
        }
        // A local video that is not uploaded yet defers the save. The dialog opens at the last
        // reported percent, and an upload already running is left to finish and call save itself.
        if (!TextUtils.isEmpty(localPath) && !uploaded) {
            pending = true;
            view.showProgressDialog();
            view.showUploadProgress(Math.max(uploadProgress, 0));
            if (!uploading) {
                startUpload();
            }
            return;
        }
        save();
    }

    private void startUpload() {
        uploading = true;
        uploadProgress = 0;
        // The path is captured so that a result arriving after updateVideoPath swapped the video,
        // or updateResource cleared localPath, no longer matches and is dropped.
        final String path = localPath;
        model.uploadFile(path, UPLOAD_RETRIES, false, new UploadCallback<String>() {
            @Override
            public void onProgress(String type, String filePath, int progress, long total) {
                runOnUi(() -> {
                    // Progress is stored even with no save waiting, so a later submit can open its
                    // dialog at the current percent.
                    uploadProgress = progress;
                    if (pending && view != null) {
                        view.showUploadProgress(progress);
                    }
                });
            }

            @Override
            public void onSuccess(String localPath, String id, String url) {
                runOnUi(() -> {
                    if (!TextUtils.equals(path, VideoElementPresenter.this.localPath)) {
                        return;
                    }
                    uploading = false;
                    uploaded = true;
                    resourceId = id;
                    if (pending) {
                        save();
                    }
                });
            }

            @Override
            public void onError() {
                runOnUi(() -> {
                    if (!TextUtils.equals(path, VideoElementPresenter.this.localPath)) {
                        return;
                    }
                    uploading = false;
                    // With a save waiting, a failed upload closes the dialog and drops the save.
                    // Without one, only uploading is cleared, so the next submit starts a new
                    // upload.
                    if (pending && view != null) {
                        pending = false;
                        view.hideProgressDialog();
                        view.onUploadFinished();
                    }
                });
            }
        });
    }

    private void save() {
        // pending is cleared first so that a later upload success cannot save a second time.
        pending = false;
        if (view == null || saveData == null) {
            return;
        }
        view.showProgressDialog();
        view.dismissEditor();
        // Unbinds the original video only when it differs from the one being saved. For example,
        // original A with new B unbinds A; A with A, or an original of null, unbinds nothing.
        String unbindId = TextUtils.equals(originalResourceId, resourceId) ? null : originalResourceId;
        model.saveElementData(parentId, elementId, saveData, resourceId, unbindId, new DataCallback<String>() {
            @Override
            public void success(String savedId) {
                // Keeps the id the model reports back, which is the id the video was bound under.
                if (!TextUtils.isEmpty(savedId)) {
                    elementId = savedId;
                }
                onSaved();
            }

            @Override
            public void failure(String code, String msg) {
                if (view == null) {
                    return;
                }
                view.hideProgressDialog();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showText(msg);
                }
                view.onUploadFinished();
            }

            @Override
            public void end() {
            }
        });
    }

    private void onSaved() {
        if (view == null) {
            return;
        }
        view.hideProgressDialog();
        ToastUtil.showText(LanguageResources.getString(com.melsanor.R.string.course_successful));
        boolean newVideo = !TextUtils.equals(originalResourceId, resourceId);
        // A subtitle task starts only when the view reports it is uploading, the video changed
        // from the original, and a resource id exists.
        if (view.isUploading() && newVideo && !TextUtils.isEmpty(resourceId)) {
            SubtitleManager.addTask(elementId, originalLanguage, transLanguages, new SubtitleSource(resourceId), null);
        }
        TeacherConfig.requestElement(elementId);
        // State 2 posts the element id, 5 posts the saved data for the list, and 3 opens the
        // group's detail page. Any other state only finishes the page.
        if (state == 2) {
            EventBus.getDefault().post(new StringHolderO(elementId));
        } else if (state == 5) {
            EventBus.getDefault().post(new IntElementHolder(1, saveData));
        } else if (state == 3) {
            ActivityNavigator.startGroupDetail(view.getActivity(), parentId);
        }
        Activity activity = view.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    private void runOnUi(Runnable task) {
        // Events that arrive after the view detached, or when there is no activity, are dropped
        // rather than queued.
        Activity activity = view == null ? null : view.getActivity();
        if (activity != null) {
            activity.runOnUiThread(task);
        }
    }
}
