/*
 * Runs one save of a recorded training: it uploads the video and cover in parallel, creates a
 * training when the record has none, binds both resources to it, and then adds a task for the
 * video. Progress flags and the inputs given to start live in GsaUploadState, while the
 * GsaTrainData record is written to GsaTrainCache after each step, so passing that saved record to
 * a later start resumes from the last finished step. setListener must be called before start,
 * which shows the dialog through it. The first failure cancels the run, and every later step
 * checks the cancelled flag and stops.
 */
package app.upload.gsa;

import android.content.Context;
import android.text.TextUtils;

import app.evbeto.GsaTrainCache;
import app.media4.DateTimeUtil;
import app.service.ServiceHelper;
import app.training.request.AddTaskBody;

import com.library.util.FileUtils;
import com.library.util.OS;
import com.melsanor.business.ResourceLog;
import com.melsanor.business.gsa.gsadao.GsaTrainData;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.io.File;
import java.util.List;
import java.util.UUID;

import callback.DataCallback;
import app.callback.UploadCallback;

public class GsaUploadManager {
    /**
     * The record being saved; set by startUpload, either newly created or the resumed one, and
     * updated and persisted as each step finishes.
     */
    private GsaTrainData trainData;

    private GsaUploadListener listener = null;

    private final GsaUploadApi api = new GsaUploadApi();

    /**
     * Shared by all callbacks of this run; its flags decide when the next step may start.
     */
    private final GsaUploadState state = new GsaUploadState();

    /**
     * Uploads the video as type 3 and, once a resource id comes back, marks the video done. A
     * missing file fails with -1003, an upload error with -1004, and an empty resource id with
     * -1007.
     */
    private void uploadVideo(Context context, String path) {
        if (state.isCancelled()) {
            return;
        }
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            onSaveFailure(-1003, "");
            return;
        }
        // Resets progress to 0 before the video upload begins; video progress then rises to 88.
        state.updateProgress(0, 0);
        listener.showUploadProgress(state.progress);

        api.uploadFile(3, path, new UploadCallback<String>() {
            @Override
            public void onFailure(String code, String msg) {
                onSaveFailure(-1004, "");
            }

            @Override
            public void onProgress(String type, String sourceId, int percent, long fileSize) {
                if (state.isCancelled()) {
                    return;
                }
                state.updateProgress(2, percent);
                listener.showUploadProgress(state.progress);
            }

            @Override
            public void onUploaded(String source, String id, String url) {
                // The resource id and URL are saved before the cancellation check, so an upload
                // that finished after a cancel is still recorded and a resumed run can skip
                // uploading this video again.
                if (!TextUtils.isEmpty(id)) {
                    trainData.setVideoUrl(url);
                    trainData.setResource_video_id(id);
                    GsaTrainCache.getInstance(context).saveTrainData(trainData);
                }
                if (state.isCancelled()) {
                    return;
                }
                if (!TextUtils.isEmpty(id)) {
                    proceedAfterUpload(context, 3);
                } else {
                    onSaveFailure(-1007, "");
                }
                ResourceLog.logAction1(
                        ResourceLog.ResourceLogType.uShowVideoUpload,
                        1,
                        trainData.getResource_video_id(),
                        trainData.getVideoUrl()
                );
            }
            @Override
            public void end() {
            }
        });
    }

    /**
     * For each of video and cover, reuses the uploaded resource only when the record has a
     * resource id and the path given to start equals the recorded path. Otherwise it clears the
     * id, URL and bind flags, saves the record, uploads the file again, and deletes the old file
     * in the background if the path changed. Clearing bindFile makes proceedAfterUpload bind again
     * after the new upload.
     */
    private void resumeUpload(Context context, GsaTrainData data) {
        String currentVideo = state.getVideoPath();
        String originalVideo = data.videoLocalPath;
        // Throws if the state holds no video path; start must have set it.
        boolean sameVideo = currentVideo.equals(originalVideo);

        if (!TextUtils.isEmpty(data.getResource_video_id()) && sameVideo) {
            // Counts the video as uploaded without a network call, so the flow moves on as soon as
            // the cover is done too.
            proceedAfterUpload(context, 3);
        } else {
            data.setResource_video_id(null);
            data.setVideoLocalPath(currentVideo);
            data.setBindVideo(false);
            data.setBindFile(false);
            data.setDuration(state.getDuration());
            data.setVideoUrl(null);
            GsaTrainCache.getInstance(context).saveTrainData(data);

            uploadVideo(context, currentVideo);

            if (!sameVideo) {
                OS.async(() -> FileUtils.deleteFile(originalVideo));
            }
        }

        String currentCover = state.getCoverPath();
        String originalCover = data.cover;
        boolean sameCover = currentCover.equals(originalCover);

        if (!TextUtils.isEmpty(data.getResource_cover_id()) && sameCover) {
            proceedAfterUpload(context, 1);
        } else {
            data.setResource_cover_id(null);
            data.setCover(currentCover);
            data.setBindCover(false);
            data.setBindFile(false);
            data.setCoverUrl(null);
            GsaTrainCache.getInstance(context).saveTrainData(data);

            uploadCover(context, currentCover);

            if (!sameCover) {
                OS.async(() -> FileUtils.deleteFile(originalCover));
            }
        }
    }

    /**
     * Asks the server to add a task for the training and video URL; a request failure ends the run
     * with -1009.
     */
    private void addTask(Context context, final String trainingId, final String videoUrl) {
        if (state.isCancelled()) {
            return;
        }
        final AddTaskBody request = new AddTaskBody();
        request.trainingId = trainingId;
        request.videoPath = videoUrl;
        ApiObj apiObj = request.buildApiObj();
        ApiAgent.request(apiObj, new ApiCallback() {
            @Override
            protected void start() {
            }

            @Override
            public void end() {
            }

            @Override
            public void failure(String code, String msg, String httpCode) {
                onSaveFailure(-1009, "");
            }

            @Override
            public void success(String result, String msg, ApiObj apiObj) {
                UMULog.e("GsaUploadManager", "add task success " + request.taskId);
                // The task id is taken from the request object. Local files and the cache entry
                // are removed before the cancellation check, so a finished task is never left in
                // the cache; getCacheId still works because the in-memory record keeps its
                // cache_id.
                trainData.setTask_id(request.taskId);
                deleteLocalFiles(trainData);
                GsaTrainCache.getInstance(context).deleteByCacheId(trainData.cache_id);
                if (state.isCancelled()) {
                    return;
                }
                listener.onTaskAdded(request.taskId, request.videoPath, request.trainingId, getCacheId(), getTaskTime());
            }
        });
    }

    /**
     * Binds the uploaded video and cover ids to the current training id. On success it marks all
     * three bind flags, saves the record, sets progress to 96 and goes on to add the task; a
     * failure ends the run with -1006.
     */
    private void bindTraining(Context context) {
        if (state.isCancelled()) return;
        String id = state.getTrainingId();
        UMULog.e("trainingId", id);
        api.bindResources(id, trainData.getResource_video_id(), trainData.getResource_cover_id(), new DataCallback<String>() {
            @Override
            public void success(String s) {
                trainData.setBindVideo(true);
                trainData.setBindCover(true);
                trainData.setBindFile(true);
                GsaTrainCache.getInstance(context).saveTrainData(trainData);
                if (state.isCancelled()) {
                    return;
                }
                state.updateProgress(5, 0);
                listener.showUploadProgress(state.progress);
                submitIfReady(context, 3);
            }

            @Override
            public void failure(String code, String msg) {
                onSaveFailure(-1006, "");
            }

            @Override
            public void end() {
            }
        });
    }

    /**
     * Every shown call passes 3, so the task-ready flag is set and addTask runs each time this is
     * reached; a different fileType would only add the task if the flag was already set.
     */
    private void submitIfReady(Context context, int fileType) {
        if (fileType == 3) {
            state.markTaskReady();
        }
        if (state.isTaskReady()) {
            addTask(context, trainData.getTraining_id(), trainData.getVideoUrl());
        }
    }

    /**
     * Records which upload finished (1 is the cover, 3 the video) and acts only once both are
     * done. Example: the video finishes first, so only videoUploaded is set and nothing else
     * happens; when the cover finishes, both flags are set and the flow continues. With no
     * training id it creates one, then binds; with an id but no binding yet it binds; if already
     * bound it goes straight to adding the task.
     */
    private void proceedAfterUpload(Context context, int fileType) {
        switch (fileType) {
            case 1:
                state.markCoverUploaded();
                break;
            case 3:
                state.markVideoUploaded();
                break;
        }
        // Both uploads may finish on different callbacks, so whichever arrives second is the one
        // that continues the flow.
        if (state.isMediaUploaded()) {
            String trainingId = trainData.getTraining_id();
            if (TextUtils.isEmpty(trainingId)) {
                UMULog.d("GsaUploadManager", "getBindId");
                createTraining(context);
            } else {
                state.setTrainingId(trainingId);
                if (!trainData.isBindFile()) {
                    bindTraining(context);
                } else {
                    submitIfReady(context, 3);
                }
            }
        }
    }

    private void deleteLocalFiles(GsaTrainData data) {
        // Deletion runs in the background and skips a null record; the audio, video, cover and
        // every cover-array file are removed.
        OS.async(() -> {
            if (data != null) {
                FileUtils.deleteFile(data.getAudioLocalPath());
                FileUtils.deleteFile(data.getVideoLocalPath());
                FileUtils.deleteFile(data.getCover());
                FileUtils.deleteFiles(data.getCoverArray());
            }
        });
    }


    /**
     * Creates the training from the record's template, mode and duration; a request failure ends
     * the run with -1005, and an empty returned id with -1008.
     */
    private void createTraining(Context context) {
        if (state.isCancelled()) {
            return;
        }
        UMULog.d("GsaUploadManager", "gsaTrainData.getMode(): " + trainData.getMode());
        api.createTraining(trainData.getTemplate_id(), trainData.getMode(), trainData.duration, new DataCallback<String>() {
            @Override
            public void success(String trainingId) {
                // The id is stored in the state and the record and saved before the cancellation
                // check, so a resumed run finds it and skips creating a second training.
                state.setTrainingId(trainingId);
                trainData.setTraining_id(trainingId);
                GsaTrainCache.getInstance(context).saveTrainData(trainData);
                if (state.isCancelled()) {
                    return;
                }
                state.updateProgress(4, 0);
                listener.showUploadProgress(state.progress);
                if (!TextUtils.isEmpty(trainingId)) {
                    bindTraining(context);
                } else {
                    onSaveFailure(-1008, "");
                }
            }

            @Override
            public void failure(String code, String msg) {
                onSaveFailure(-1005, "");
            }

            @Override
            public void end() {
            }
        });
    }



    /**
     * Builds a fresh record from the values start put into the state, with a new random UUID as
     * cache_id and upload state 1. It is saved to the cache at once, so the run can be resumed
     * from this record later.
     */
    private GsaTrainData createTrainData(Context context) {
        GsaTrainData trainData = new GsaTrainData();
        trainData.source = state.getSource();
        String trainId = UUID.randomUUID().toString();
        trainData.cache_id = trainId;
        trainData.userId = ServiceHelper.getTeacherId();

        trainData.coverArray = state.getCoverArray();
        trainData.cover = state.getCoverPath();
        trainData.videoLocalPath = state.getVideoPath();
        trainData.template_id = state.getTemplateId();
        trainData.time = DateTimeUtil.formatDateTimeMinuteLocale(System.currentTimeMillis());
        trainData.uploadState = 1;
        trainData.duration = state.getDuration();
        trainData.training_mode = state.getTrainingMode();
        trainData.template_title = state.getTemplateTitle();
        trainData.recodeImgArray = state.getRecodeImgArray();
        trainData.max_period = state.getMaxPeriod();
        GsaTrainCache.getInstance(context).saveTrainData(trainData);
        return trainData;
    }

    /**
     * Synchronized so that, when several callbacks fail, only the first tells the listener and
     * sets cancelled; each later call sees cancelled and returns. The error code is only logged.
     */
    private synchronized void onSaveFailure(int errorCode, String msg) {
        if (state.isCancelled()) return;
        listener.onTaskFailed(getCacheId());
        state.setCancelled(true);
        UMULog.e("GsaUploadManager", "onSaveFailure " + errorCode + " *** " + msg);
    }




    /**
     * Uploads the cover as type 6 with the same failure codes as the video. Its progress step
     * leaves the displayed progress as it is, so the bar follows the video only.
     */
    private void uploadCover(Context context, String coverPath) {
        if (state.isCancelled()) {
            return;
        }
        if (TextUtils.isEmpty(coverPath) || !new File(coverPath).exists()) {
            onSaveFailure(-1003, "");
            return;
        }
        api.uploadFile(6, coverPath, new UploadCallback<String>() {
            @Override
            public void onFailure(String code, String msg) {
                onSaveFailure(-1004, "");
            }

            @Override
            public void onProgress(String type, String sourceId, int percent, long fileSize) {
                if (state.isCancelled()) {
                    return;
                }
                state.updateProgress(3, percent);
                listener.showUploadProgress(state.progress);
            }

            @Override
            public void onUploaded(String source, String id, String url) {
                // As with the video, the id is saved even if the run was cancelled, so a resumed
                // run can reuse this cover.
                if (!TextUtils.isEmpty(id)) {
                    trainData.setResource_cover_id(id);
                    trainData.setCoverUrl(url);
                    GsaTrainCache.getInstance(context).saveTrainData(trainData);
                }
                if (state.isCancelled()) {
                    return;
                }
                if (!TextUtils.isEmpty(id)) {
                    proceedAfterUpload(context, 1);
                } else {
                    onSaveFailure(-1007, "");
                }

            }

            @Override
            public void end() {
            }
        });
    }

    /**
     * With no saved record it creates one and starts both uploads at once; with a record it
     * resumes from what that record already holds.
     */
    private void startUpload(Context context, GsaTrainData data) {
        if (state.isCancelled()) {
            return;
        }
        if (null == data) {
            UMULog.d("GsaUploadManager", "insertDBInfo");
            trainData = createTrainData(context);
            uploadVideo(context, state.getVideoPath());
            uploadCover(context, state.getCoverPath());
        } else {
            this.trainData = data;
            UMULog.d("GsaUploadManager", "uploadSequel");
            resumeUpload(context, trainData);
        }
    }

    /**
     * Returns an empty string rather than null when no record exists yet or its cache id is empty.
     */
    public String getCacheId() {
        return trainData != null && !TextUtils.isEmpty(trainData.cache_id)
                ? trainData.cache_id : "";
    }

    public String getTaskTime() {
        return trainData != null && !TextUtils.isEmpty(trainData.time)
                ? trainData.time : "";
    }

    public boolean isCancelled() {
        return state.isCancelled();
    }

    public void setListener(GsaUploadListener listener) {
        this.listener = listener;
    }

    /**
     * Runs at most once per instance: a second call returns at once because the state is already
     * initialized. All inputs are stored in the state before the upload begins, as later steps
     * read them from there. The listener must be set first, since the progress dialog is shown
     * before any upload.
     */
    public void start(Context context, GsaTrainData data, String template_id, String source, String videoPath, String cover, List<String> coverArray,
                       long duration, String max_period, String template_title, String trainMode, List<String> recodeImgArray) {
        if (state.isInitialized()) {
            return;
        }
        state.initialize(videoPath, cover, coverArray);
        state.setTemplateId(template_id);
        state.setSource(source);
        state.setDuration(duration);
        state.setTemplateTitle(template_title);
        state.setRecodeImgArray(recodeImgArray);
        state.setMaxPeriod(max_period);
        state.setTrainingMode(trainMode);
        listener.showProgressDialog();
        startUpload(context, data);

    }

}
