/*
 * Presenter for a recording screen. The constructor reads source, template id, max period,
 * template images and train mode from the launching Intent, and the view later feeds in the
 * recorded duration and video path. reloadData picks the next step. A recording below the
 * threshold deletes the temp video, a "record" source returns a result to the caller and finishes,
 * and any other source opens the upload route. maxPeriod drives both the length check and
 * getSelectedIndex.
 */
package record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.activity.ActivityHost;
import app.activity.ActivityHostView;
import app.ralmevex.MivoViaEditView;
import app.callbacks.ErrorCallback;
import app.callbacks.VoidCallback;
import app.dispatch2.RouteNavigator;
import app.gsa.params.GsaUploadParams;

import com.library.base.XApplication;
import com.library.util.FileBaseHandlerHelper;
import com.library.util.FileUtils;
import com.library.util.OS;
import com.melsanor.bean.point.AIFaceGroupDetectResult;
import com.melsanor.bean.point.AIFeatureVolume;
import com.melsanor.bean.point.AIHandGroupDetectResult;
import com.melsanor.business.gsa.GsaRecordModel;
import com.melsanor.business.gsa.bean.GsaTranRulesBean;
import com.melsanor.business.gsa.presenter.GsaBasePresenter;
import com.melsanor.support.media.UMULog;

import gsa.cache.CachePaths;
import gsa.cache.GsaRulesBuilder;
import logging2.SentryReporter;

import java.util.List;

public class GsaRecordPresenter extends GsaBasePresenter<ActivityHost, ActivityHostView> implements MivoViaEditView {
    private ErrorCallback errorCallback;

    private final ActivityHost view;
    private String source;
    private String templateId;
    /**
     * Set by setDuration. It is the fallback when the view has no launch time, and it is the value
     * the length check compares.
     */
    private long recordTime;
    /**
     * Comes from the max_period extra and defaults to 300000 (5 * 60 * 1000).
     */
    private long maxPeriod;
    /**
     * Time of the last accepted showProgress call, used to drop calls within 50 ms of it.
     */
    private long lastVolumeReportTime;
    /**
     * Time of the last accepted isCancelled check, used to report at most once per 50 ms.
     */
    private long lastCheckTime;
    private List<GsaTranRulesBean> templateRules;
    private int trainMode;
    /**
     * Set only by getVideoPath. refreshAfterSave and reloadData use the last value, which is null
     * before the first call.
     */
    private String videoPath;
    /**
     * The launching intent is kept so its extras can be copied into the result and read again for
     * the upload parameters.
     */
    private Intent intent;

    public GsaRecordPresenter(ActivityHost view, Intent intent) {
        this.view = view;
        this.intent = intent;
        // With a null intent, every field keeps its default: maxPeriod 0, trainMode 0 and
        // templateRules null.
        if (intent == null) {
            return;
        }
        this.source = intent.getStringExtra("source");
        this.templateId = intent.getStringExtra("template_id");
        // 最大录制时长
        long max = intent.getLongExtra("max_period", 5 * 60 * 1000);
        maxPeriod = max;
        UMULog.d("GsaRecordPresenterImpl", "recordMinDuring： " + max);
        // 训练规则
        if (intent.getStringArrayListExtra("template_images") != null && intent.getStringArrayListExtra("template_images").size() > 0) {
            // Rules are built only when template_images is a non-empty list.
            templateRules = GsaRulesBuilder.buildTranRules(intent.getStringExtra("template_title"), intent.getStringArrayListExtra("template_images"));
        }
        // 训练模式
        trainMode = intent.getIntExtra("train_mode", 1);

        UMULog.d("trainModel: " + trainMode + "recordMinDuring：" + max);
        SentryReporter.reportError("UShow_LOG", "record_enter", "GsaRecordPresenterImpl constructor trainModel:" + trainMode + ", recordMinDuring:" + max + ", source:" + source, "info");

    }


    private long getRecordTime() {
        long launchTime = view.getLaunchTime();
        // The view's launch time wins when positive; otherwise the duration from setDuration is
        // used.
        return launchTime <= 0 ? recordTime : launchTime;
    }

    private boolean isBelowMinRecordTime(long recordTime) {
        // With maxPeriod > 0 the threshold is maxPeriod * 1000, else 300000000. The default
        // maxPeriod of 300000 gives the same 300000000, so a recordTime of 120000000 is below it.
        long recordMinTime = maxPeriod > 0 ? maxPeriod * 1000 : 300000000L;
        return recordTime < recordMinTime;
    }

    @Override
    protected ActivityHostView createModel() {
        return new GsaRecordModel();
    }

    @Override
    public boolean isSubtitleEnabled() {
        return trainMode == 1;
    }

    @Override
    public void setDuration(long duration) {
        this.recordTime = duration;
    }

    @Override
    public boolean isReplaceMode() {
        // Logs getRecordTime() but compares the recordTime field, using the same threshold as
        // isBelowMinRecordTime.
        UMULog.d("GsaRecordPresenterImpl", "notExceedRecordMinTime getRecordTime: " + getRecordTime() + ",DEFAULT_RECORD_MIN_D: 300000000");
        long recordMinTime = maxPeriod > 0 ? maxPeriod * 1000 : 300000000L;
        return this.recordTime < recordMinTime;
    }

    @Override
    public List<GsaTranRulesBean> getTranRules() {
        return templateRules;
    }

    @Override
    public void dismissLoading() {
        view.onLoadingDismissed();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void setCallback(VoidCallback callback) {

        // The callback runs only when deletion reports done. fail does nothing, so the callback is
        // not called on a failed deletion.
        CachePaths.deleteCache(view.getActivity(), templateId, new FileBaseHandlerHelper.FileDelCallback() {

            @Override
            public void done(List<String> success) {
                if (callback != null) {
                    callback.callback();
                }
            }

            @Override
            public void fail() {
            }
        });

    }

    @Override
    public String getVideoPath() {
        Activity activity = view.getActivity();
        Context context;
        // Falls back to the application context when the activity is gone, so the path can still
        // be resolved.
        if (activity == null) {
            context = XApplication.getInstance();
        } else {
            context = activity;
        }
        // Each call recomputes the path and overwrites videoPath, which later deletion and
        // navigation rely on.
        videoPath = CachePaths.getVideoTempPath(context);
        return videoPath;
    }

    @Override
    public void refreshAfterSave() {
        // Deletion runs through OS.async, and videoPath is read when the task runs, not when it is
        // scheduled.
        OS.async(() -> {
            FileUtils.deleteFile(videoPath);
        });
    }

    @Override
    public void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    @Override
    public boolean isDetecting() {
        return true;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean isVideoReady() {
        return trainMode == 2;
    }

    @Override
    public void updateLayout(int width, int height) {

    }

    @Override
    public void showDetectResults(List<AIFaceGroupDetectResult> faceGroupResult, List<AIHandGroupDetectResult> handGroupResult) {
    }

    @Override
    public void showProgress(int progress) {
        long currentTime = System.currentTimeMillis();
        // Calls within 50 ms of the last accepted one return early.
        if (currentTime - lastVolumeReportTime < 50L) {
            return;
        }
        lastVolumeReportTime = currentTime;
        AIFeatureVolume volume = new AIFeatureVolume();
        volume.time = currentTime;
        volume.value = progress;
    }

    @Override
    public boolean isCancelled() {
        long currentTime = System.currentTimeMillis();
        // Returns true at most once per 50 ms window. For example, calls at t=0, 30 and 60 give
        // true, false, true.
        if (currentTime - lastCheckTime < 50L) {
            return false;
        }
        lastCheckTime = currentTime;
        return true;
    }

    @Override
    public int getSelectedIndex() {
        // A negative maxPeriod gives 5. Otherwise maxPeriod becomes whole minutes: 300000 gives 5,
        // 90000 gives 1 and 0 gives 0.
        if (maxPeriod < 0) {
            return 5;
        }
        return (int) ((maxPeriod / 1000) / 60);
    }

    @Override
    public void reloadData() {
        UMULog.d("GsaRecordPresenterImpl", "executeJumpToNextPage source : " + source);
        SentryReporter.reportError("UShow_LOG", "record", "GsaRecordPresenterImpl executeJumpToNextPage source : " + source, "info");
        // Without an activity there is nothing to set a result on or navigate from, so nothing
        // further happens.
        if (view.getActivity() == null) {
            UMULog.d("GsaRecordPresenterImpl", "RootView.getActivity() == null");
            return;
        }

        // A short recording is discarded: the temp video is deleted, and no result or navigation
        // follows.
        if (isBelowMinRecordTime(recordTime)) {
            refreshAfterSave();
            return;
        }

        UMULog.d("GsaRecordPresenterImpl", "recordMinDuring: " + maxPeriod);
        // For the "record" source the result goes back to the caller. The new extras are set first
        // and the launch intent's extras are copied over them, so a launch extra with the same key
        // wins.
        if ("record".equals(source)) {
            Intent intent = new Intent();
            intent.putExtra("source", source);
            intent.putExtra("template_id", templateId);
            intent.putExtra("video_path", videoPath);
            intent.putExtra("record_time", getRecordTime());
            intent.putExtra("max_period", String.valueOf(maxPeriod));
            intent.putExtra("train_mode", trainMode);
            if (this.intent != null && this.intent.getExtras() != null) {
                intent.putExtras(this.intent.getExtras());
            }
            view.getActivity().setResult(Activity.RESULT_OK, intent);
            view.getActivity().finish();
            return;
        }
        UMULog.d("GsaRecordPresenterImpl", "DefaultUriRequest");
        // Other sources go to the upload screen. With a null launch intent, the title and cache id
        // become empty and the images null.
        GsaUploadParams params = new GsaUploadParams()
                .setTemplateId(templateId)
                .setVideoPath(videoPath)
                .setTemplateTitle(intent != null ? intent.getStringExtra("template_title") : "")
                .setTemplateImages(intent != null ? intent.getStringArrayListExtra("template_images") : null)
                .setCacheId(intent != null ? intent.getStringExtra("cache_id") : "")
                .setRecordTime(getRecordTime())
                .setMaxPeriod(String.valueOf(maxPeriod))
                .setTrainMode(trainMode);

        // 40001 is the request code passed along with the upload route.
        RouteNavigator.openWithExtrasForResult(view.getActivity(), "umu://gsa/upload", params, 40001);

    }

}
