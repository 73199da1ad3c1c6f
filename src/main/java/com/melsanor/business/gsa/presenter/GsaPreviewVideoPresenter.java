/*
 * Starts a GSA upload for a recorded preview video and forwards the upload manager's callbacks to
 * the activity. Each submit builds a fresh GsaUploadManager and registers a listener on it. The
 * listener passes failure, task-added, dialog and progress events to mView, but only while that
 * same manager is not cancelled. The manager is then started and kept so that getCacheId can read
 * its cache id.
 */
package com.melsanor.business.gsa.presenter;

import android.app.Application;

import com.library.tmv.vm.UMUBaseViewModel;
import com.library.tmv.vm.UMUDataBindingActivity;
import com.melsanor.business.gsa.activity.GsaPreviewVideoActivity;
import com.melsanor.business.gsa.gsadao.GsaTrainData;

import java.util.List;

import app.upload.gsa.GsaUploadListener;
import app.upload.gsa.GsaUploadManager;

public class GsaPreviewVideoPresenter extends UMUBaseViewModel<GsaPreviewVideoActivity> {
    private static final String TAG = "GsaPreviewVideoP";
    private GsaUploadManager gsaBusinessUploadManager;

    public GsaPreviewVideoPresenter(Application application, UMUDataBindingActivity activity) {
        super(application, activity);
    }

    /**
     * Returns null before the first submit. After several submits it reports only the most recent
     * manager.
     */
    public String getCacheId() {
        return gsaBusinessUploadManager != null ? gsaBusinessUploadManager.getCacheId() : null;
    }

    public void submit(GsaTrainData gsaTrainData, String traceId, String savedFilePath,
                       String videoCoverUrl, String videoUrl, List<String> fails, long recordingTime,
                       String evaluationType, String gender, String ethnic, List<String> examSnapshot) {
        // A new manager is made on every call. Each listener checks its own captured manager's
        // isCancelled, not the stored field, so events from an older upload are filtered by that
        // upload's own state.
        GsaUploadManager uploadManager = new GsaUploadManager();
        uploadManager.setListener(new GsaUploadListener() {
            @Override
            public void onTaskFailed(String cacheId) {
                if(uploadManager.isCancelled()){
                    return;
                }
                // Each callback returns early once its manager is cancelled, so the view sees no
                // further results from that upload.
                mView.uploadFailed(cacheId);
            }

            @Override
            public void onTaskAdded(String taskId,String videoUrl, String trainingId, String cacheId, String addTaskTime) {
                if(uploadManager.isCancelled()){
                    return;
                }
                mView.uploadSuccess(taskId,videoUrl, trainingId, cacheId, addTaskTime);
            }

            @Override
            public void showProgressDialog() {
                if(uploadManager.isCancelled()){
                    return;
                }
                mView.showProgressDialog();
            }

            @Override
            public void showUploadProgress(int progress) {
                if(uploadManager.isCancelled()){
                    return;
                }
                mView.showUploadProgress(progress);
            }
        });
        uploadManager.start(getApplication(),gsaTrainData, traceId, savedFilePath, videoCoverUrl, videoUrl, fails,
                recordingTime, evaluationType, gender, ethnic, examSnapshot);
        // Assigned only after start returns. A getCacheId call made while start is still running
        // sees the previous manager, or null.
        this.gsaBusinessUploadManager = uploadManager;
    }


}
