/*
 * Prepares an AI audio effect preview. reloadData fetches effect sets, applies a global effect
 * through the model, and then resolves a video URL before finishEffectSet tells the view to start
 * and show the preview. Separately, schedulePoll starts a status loop: with no taskId it uploads
 * the icon to obtain one, otherwise it queries preview status every few seconds until the status
 * is 4 and hands the bean to the view. Both paths share the taskId field, and cancelPolling
 * removes the pending status task.
 */
package dorlefen;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.library.util.JsonUtil;
import com.library.util.OS;
import com.melsanor.activity.session.tiny.edit.galmero.bean.AIAudioGlobalEffectData;
import com.melsanor.activity.session.tiny.edit.galmero.bean.LooperPreVideoStatusBean;
import com.melsanor.activity.session.tiny.edit.galmero.bean.ResourceAIAudioInfo;
import com.melsanor.activity.session.tiny.edit.galmero.bean.AIAudioGlobalEffectSet;
import com.melsanor.support.media.UMULog;

import galmero.edit.AIAudioEffectView;
import galmero.edit.AIAudioPreviewView;

import org.json.JSONObject;

import app.ai.subtitle.BaseElementPresenter;

import app.aiaudio.AIAudioEffectSetHelper;
import app.aiaudio.AIAudioPreviewRequests;
import aias.AIAudioEffectModel;
import app.callbacks.TypedCallback;
import collection.CollectionUtil2;

public class AiAudioEffectSetPresenter extends BaseElementPresenter<AIAudioPreviewView, AIAudioEffectView> {

    private ResourceAIAudioInfo.AIAudioSettingData settingData;
    private String uploadIconPath;
    /**
     * When present, fetchVideoUrl uses this as the video URL and skips the status query.
     */
    private String serverCachePath = null;

    /**
     * Comes from the Bundle or is set by a successful upload; while it is empty, schedulePoll
     * uploads instead of polling.
     */
    private String taskId;

    private AIAudioGlobalEffectSet audioInfo;
    private AIAudioGlobalEffectData globalEffectData;

    /**
     * Neither counter is ever reset, so each caps its retries over the presenter's whole life, not
     * per poll cycle.
     */
    private int uploadRetryCount = 0;
    private int statusRetryCount = 0;

    /**
     * Reads the taskId field when it runs, so an id set later by the upload is used. The same
     * Runnable instance is required for cancelDelayTask to find it.
     */
    private Runnable statusPollTask = () -> pollVideoStatus(taskId);


    public AiAudioEffectSetPresenter(@Nullable Bundle bundle) {
        if (bundle != null) {
            settingData = bundle.getParcelable(KEY_SETTING_DATA);
            uploadIconPath = bundle.getString(KEY_AUDIO_UPLOAD_ICON_PATH);
            serverCachePath = bundle.getString(KEY_AUDIO_SERVER_CACHE_PATH);
            taskId = bundle.getString(KEY_TASK_ID);
        }
        UMULog.e(TAG, "Arguments : " + uploadIconPath + " *** " + (settingData == null ? "null" : settingData.toString()));
        UMULog.e(TAG, "taskId : " + taskId + " *** " + serverCachePath);
    }

    @Override
    protected AIAudioEffectView createModel() {
        return new AIAudioEffectModel();
    }

    /**
     * A success with no string task_id is handled like a failure, so it counts toward
     * MAX_RETRY_COUNT.
     */
    private void uploadIcon() {
        // empty avatar path, ignore
        if (TextUtils.isEmpty(uploadIconPath)) {
            return;
        }
        AIAudioPreviewRequests.generateAvatar(uploadIconPath, new TypedCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // opt yields null for a missing key, and a non-String value such as a number
                    // is ignored, leaving taskId empty so the failure path runs.
                    Object tmpID = json.opt("task_id");
                    if (tmpID instanceof String) {
                        UMULog.e(TAG, "task_id : " + tmpID);
                        taskId = (String) tmpID;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(taskId)) {
                    onFailure();
                } else {
                    schedulePoll();
                }
            }

            @Override
            public void onFailure() {
                // The retry calls schedulePoll, which uploads again at once with no delay because
                // taskId is still empty; retries stop once uploadRetryCount reaches
                // MAX_RETRY_COUNT.
                if (uploadRetryCount < MAX_RETRY_COUNT) {
                    schedulePoll();
                    uploadRetryCount++;
                }
            }
        });
    }

    private void pollVideoStatus(String taskId) {
        AIAudioPreviewRequests.queryPreviewStatus(taskId, new TypedCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Returning without rescheduling ends the loop, so an empty body stops polling for
                // good.
                if (view == null || TextUtils.isEmpty(result)) {
                    return;
                }
                UMULog.e(TAG, "loopGetVideoStatus : " + result);
                LooperPreVideoStatusBean videoStatusBean = JsonUtil.Json2Object(result, LooperPreVideoStatusBean.class);
                // Only status 4 ends the loop. Any other status, or a body that fails to parse,
                // queries again after pollInterval (3000 ms), and this path has no retry cap.
                if (videoStatusBean != null && videoStatusBean.getStatus() == 4) {
                    view.onLooperStatusChanged(videoStatusBean);
                } else {
                    OS.delayRun(statusPollTask, pollInterval);
                }
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    UMULog.e(TAG, "onFailure");
                    // Failed queries are retried at most MAX_RETRY_COUNT times in total, counted
                    // across all polling.
                    if (statusRetryCount < MAX_RETRY_COUNT) {
                        OS.delayRun(statusPollTask, pollInterval);
                        statusRetryCount++;
                    }
                }
            }
        });
    }

    public void schedulePoll() {
        if (TextUtils.isEmpty(taskId)) {
            uploadIcon();
        } else {
            // The first status query waits startPollDelay (500 ms); later ones wait pollInterval.
            OS.delayRun(statusPollTask, startPollDelay);
        }
    }

    private void requestGlobalEffect(ResourceAIAudioInfo.AIAudioSettingData settingData) {
        model.applyGlobalEffect(settingData, new TypedCallback<AIAudioGlobalEffectData>() {
            @Override
            public void onSuccess(AIAudioGlobalEffectData result) {
                if (view == null) {
                    return;
                }
                // May be null if the model returns null; fetchVideoUrl and finishEffectSet still
                // run.
                globalEffectData = result;
                fetchVideoUrl();
            }

            @Override
            public void onFailure() {
                if (view == null) {
                    return;
                }
                view.onPreviewStopped();
            }
        });
    }

    private void fetchVideoUrl() {
        if (CollectionUtil2.isNotEmpty(serverCachePath)) {
            // video with server cache path, no status query needed
            UMULog.e(TAG, "has server cache videoUrl : " + serverCachePath);
            if (globalEffectData != null) {
                globalEffectData.setVideo_url(serverCachePath);
            }
            finishEffectSet();
        } else if (TextUtils.isEmpty(taskId)) {
            // no task id, finish directly
            finishEffectSet();
        } else {
            // A single query, not a loop: a status other than 4 or a failed request still
            // finishes, with whatever video URL globalEffectData already holds.
            AIAudioPreviewRequests.queryPreviewStatus(taskId, new TypedCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    if (view == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(result)) {
                        UMULog.e(TAG, "requestVideoStatus : " + result);
                        LooperPreVideoStatusBean videoStatusBean = JsonUtil.Json2Object(result, LooperPreVideoStatusBean.class);
                        if (videoStatusBean != null && videoStatusBean.getStatus() == 4) {
                            if (globalEffectData != null) {
                                globalEffectData.setVideo_url(videoStatusBean.getVideo());
                            }
                        }
                    }
                    finishEffectSet();
                }

                @Override
                public void onFailure() {
                    if (view == null) {
                        return;
                    }
                    finishEffectSet();
                }
            });
        }
    }

    /**
     * Ends each fetchVideoUrl branch that reaches it. It passes the effect sets stored by
     * reloadData together with the global effect data, whose video URL may have come from the
     * cache path or the status query.
     */
    private void finishEffectSet() {
        view.onPreviewStarted();
        view.showEffectPreview(audioInfo, globalEffectData);
        view.showPreviewUrl("onFinish");
    }

    @Override
    public void onStart() {

    }

    @Override
    public void reloadData() {
        AIAudioEffectSetHelper.syncEffectSets(new TypedCallback<AIAudioGlobalEffectSet>() {
            @Override
            public void onSuccess(AIAudioGlobalEffectSet result) {
                if (view == null) {
                    return;
                }
                // Both background and speed must be non-empty. For example, a result with an empty
                // speed list stops the preview instead of requesting the global effect.
                if (result != null && result.background != null && !result.background.isEmpty() && result.speed != null && !result.speed.isEmpty()) {
                    audioInfo = result;
                    if (settingData == null) {
                        // A default settings object lets the effect request proceed when the
                        // Bundle carried none.
                        settingData = new ResourceAIAudioInfo.AIAudioSettingData();
                    }
                    requestGlobalEffect(settingData);
                } else {
                    view.onPreviewStopped();
                }
            }

            @Override
            public void onFailure() {
                if (view == null) {
                    return;
                }
                view.onPreviewStopped();
            }
        });
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Only removes a pending delayed run. A status query already in flight can still schedule
     * another run when its callback arrives.
     */
    public void cancelPolling() {
        OS.cancelDelayTask(statusPollTask);
    }

    /**
     * Bundle keys read in the constructor; they must match the keys the Bundle was filled with.
     */
    private final static String KEY_SETTING_DATA = "request_data_for_effect_set";

    private final static String KEY_AUDIO_UPLOAD_ICON_PATH = "ai_audio_upload_icon_path";

    private final static String KEY_AUDIO_SERVER_CACHE_PATH = "ai_audio_server_cache_path";
    private final static String KEY_TASK_ID = "request_task_id_for_effect_set";

    private final static String TAG = "AIAudioEffectSetPP";

    private final static long pollInterval = 3_000L;
    private final static long startPollDelay = 500L;

    /**
     * Applies separately to upload retries and to status-query failure retries.
     */
    private final static int MAX_RETRY_COUNT = 3;

}
