/*
 * Drives a camera recording screen. attachPresenter binds the host view and the edit presenter,
 * reads the gravity sensor and builds the camera preview; after that, switch clicks, countdown
 * ends and activity lifecycle callbacks start or stop recording. uiState.cameraSwitch holds the
 * shared record state: startRecord sets it to 1, stopRecordUi sets it to -1 and resumeFromStop
 * sets it to 0, and handleRecordToggle starts recording only from 0 or -1. Recording starts
 * through a presenter callback that moves to the UI thread, and recorder progress then flows to
 * FloatLayerUpdater and presenter.showProgress. Orientation changes destroy the recorder and
 * rebuild it after a delay, and RecordEventListener reports duration and finish back here.
 */
package record;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.base.R;
import com.library.base.XApplication;
import com.library.util.LanguageUtil;
import com.library.util.SensorOrientationObj;
import com.melsanor.bean.point.AIFaceGroupDetectResult;
import com.melsanor.bean.point.AIHandGroupDetectResult;
import com.melsanor.business.common.ai.business.homework.adapter.CommonFloatViewAdapter;
import com.melsanor.business.gsa.adpater.GsaTrainAdapter;
import com.melsanor.business.gsa.bean.GsaTranRulesBean;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.media_encode.RecordInfo;
import com.melsanor.support.ui.SwitchView;

import java.util.List;

import app.activity.ActivityHost;
import app.ralmevex.MivoViaBaseView;
import app.ralmevex.MivoViaEditView;
import app.ralmevex.MivoViaPresenter;
import app.camera.engine.CameraPreviewProxy;
import app.dialog3.DialogHelper;
import app.density.ScreenUtil;
import app.resource.LanguageResources;
import app.status.CommonStatusHub;
import countdown.CountDownTask;
import facedetect.DetectionListener;
import media.interaction.BaseInteractionController;
import mvp.LoadingHelper;

public class GsaRecordController extends BaseInteractionController<MivoViaPresenter<CommonStatusHub>, MivoViaEditView, CommonStatusHub> implements MivoViaBaseView, ActivityHost {
    /**
     * Null until createRecorder runs and again after releaseRecorder, so every use below checks it
     * first.
     */
    private CameraPreviewProxy recorder = null;
    /**
     * The same object that createProvider returns to the base class; its sub-views (cameraSwitch,
     * mediaZone, editPage, recordTime) are read and changed throughout.
     */
    CountDownTask uiState;
    /**
     * Written by RecordEventListener.onRecordFinish; getLaunchTime reports its duration, or 0
     * while it is null.
     */
    RecordInfo recordInfo;
    MivoViaEditView presenter;
    /**
     * Source of getActivity, so it must be set by attachPresenter before any method that needs the
     * activity runs.
     */
    private MivoViaPresenter<CommonStatusHub> hostView;
    /**
     * Elapsed-realtime at which recording last started; onRecordSwitchClick ignores clicks within
     * 1500 ms of it.
     */
    private long lastSwitchTime;
    /**
     * Set by onActivityStopped after it stops a running recording; resumeFromStop consumes and
     * clears it.
     */
    private boolean isGoActivityState;
    /**
     * True once the activity stopping has ended a recording. The stop dialog then has an empty
     * continue button and cannot be cancelled, and its confirm button refreshes after save.
     */
    private boolean isHasStopRecord;
    /**
     * True after releaseRecorder and false after createRecorder; the stop and start callbacks skip
     * pause and resume while it is true.
     */
    private boolean isInitCamera;
    /**
     * Set just before the activity is finished, so onCountDownFinished and onRecordFinish return
     * early during teardown.
     */
    boolean exiting;
    /**
     * Set by dispatchToNextPage and cleared on attach; while it is true,
     * shouldExecuteOnChangeLayout returns false.
     */
    private boolean isOpenAnywhere;

    private SensorManager mSensorManager;
    private Sensor mSensor;
    private SensorOrientationObj mSensorListener;

    public static GsaRecordController newInstance() {
        return new GsaRecordController();
    }

    /**
     * With null or empty rules no adapter is installed; otherwise the adapter is set on the view
     * before it gets its data.
     */
    private void setupTrainAdapter() {
        if (presenter.getTranRules() == null || presenter.getTranRules().size() == 0) {
            return;
        }
        CommonFloatViewAdapter<GsaTranRulesBean> floatViewAdapter = new GsaTrainAdapter(hostView.getActivity(), uiState);
        uiState.adapter.setAdapter(floatViewAdapter);
        floatViewAdapter.setData(presenter.getTranRules());
    }

    /**
     * Subtitle mode wins over video-ready; when neither holds, the help image keeps its current
     * mode.
     */
    private void updateModeUi() {
        if (presenter.isSubtitleEnabled()) {
            uiState.helpImage.setTrainModel();
        } else if (presenter.isVideoReady()) {
            uiState.helpImage.setLectureModel();
        }
    }

    private void unregisterSensor() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorListener);
        }
    }

    /**
     * Does nothing while the media zone is scaled small or no recorder exists; otherwise face
     * detection is on only when isRecordable holds.
     */
    private void syncRecordSwitch() {
        if (uiState.mediaZone.isScaleToSmall()) {
            return;
        }
        if (recorder == null) {
            return;
        }
        UMULog.d("GsaRecordController", "switchStatus.isOpen: " + uiState.editPage.isEditPageVisible());
        recorder.setFaceDetectEnabled(isRecordable());
    }

    /**
     * While recording, the activity finishes only if the user confirms; otherwise it finishes at
     * once. In both paths exiting is set first, so callbacks fired by teardown return early.
     */
    private void confirmQuitDialog() {
        if (isRecording() && getActivity() != null) {
            final GsaRecordController controller = this;
            new MaterialDialog.Builder(getActivity())
                    .title(LanguageResources.getString(com.melsanor.business.gsa.R.string.ushow_confirm_to_quit_train))
                    .positiveText(LanguageResources.getString(R.string.OK))
                    .negativeText(LanguageResources.getString(R.string.Cancel))
                    .onPositive((dialog, which) -> {
                        if (controller.getActivity() != null) {
                            exiting = true;
                            getActivity().finish();
                        }
                    })
                    .show();
        } else {
            exiting = true;
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Besides destroying the recorder, this sets isInitCamera, so lifecycle callbacks leave the
     * recorder alone until createRecorder runs again.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            recorder.destroy();
            recorder = null;
            isInitCamera = true;
        }
    }

    private void dispatchToNextPage() {
        UMULog.d("dispatchToNextPage");
        presenter.reloadData();
        isOpenAnywhere = true;
        isHasStopRecord = false;
    }

    /**
     * Clearing every pending runnable on the handler first drops queued FloatLayerUpdater posts
     * and any delayed recorder rebuild from setOrientation before recording stops.
     */
    private void resetRecordState() {
        getHandler().removeCallbacksAndMessages(null);
        stopRecordUi();
    }

    /**
     * Acts only in reverse status after onActivityStopped has stopped a recording. Because the
     * flag is cleared here, a second call (screen on, then activity started) returns false and
     * does nothing.
     */
    private boolean resumeFromStop() {
        if (isReverseStatus() && isGoActivityState) {
            dispatchToNextPage();
            uiState.cameraSwitch.setRecordState(0);
            isGoActivityState = false;
            return true;
        }
        return false;
    }

    /**
     * Nothing starts until the presenter invokes the callback, and the work then runs on the UI
     * thread. If the recorder is null at that moment, the UI is still marked as recording.
     */
    private void startRecord() {
        final GsaRecordController controller = this;
        presenter.setCallback(() -> {
            if (controller.getActivity() != null) {
                controller.getActivity().runOnUiThread(() -> {
                    if (recorder != null) {
                        recorder.setMirrored(true);
                        recorder.setFilterName(presenter.getVideoPath());
                        // Taken here so the 1500 ms click debounce counts from the start of
                        // recording.
                        lastSwitchTime = SystemClock.elapsedRealtime();
                        recorder.startRecording(new RecordEventListener(controller));
                        recorder.setOutputListener(progress -> {
                            if (isRecordAllowed()) {
                                // The image-index update is posted to the handler, while
                                // updateProgress runs directly on the thread that delivers
                                // progress.
                                getHandler().post(new FloatLayerUpdater(controller, progress));
                                updateProgress(progress);
                            }
                        });
                    }
                    uiState.recordTime.setRecording(true);
                    uiState.cameraSwitch.setRecordState(1);
                    if (!uiState.mediaZone.isScaleToSmall()) {
                        syncRecordSwitch();
                    }
                    showLandscapeControls(getActivity());
                });
            }
        });
    }

    /**
     * The output listener is cleared before stopRecording so no progress arrives after stop. The
     * loading shown here stays up until onRecordFinish hides it.
     */
    private void stopRecordUi() {
        if (uiState.mediaZone.isPortraitLectureShown()) {
            UMULog.d("closePortraitLecture");
            closePortraitLecture();
        }
        if (recorder != null) {
            recorder.setOutputListener(null);
            recorder.stopRecording();
            showProgressBar();
        }
        uiState.recordTime.setRecording(false);
        uiState.cameraSwitch.setRecordState(-1);
    }

    private void closePortraitLecture() {
        uiState.mediaZone.setDefaultMediaHeight();
    }

    /**
     * A state of 0 or -1 starts recording. Any other state shows a stop dialog in replace mode and
     * stops at once otherwise. For example, after onActivityStopped sets isHasStopRecord, the
     * continue text is empty and the dialog cannot be cancelled, so stopping is the only choice.
     */
    private void handleRecordToggle() {
        if (uiState == null) {
            return;
        }
        if (uiState.cameraSwitch.getRecordState() == 0 || uiState.cameraSwitch.getRecordState() == -1) {
            startRecord();
        } else if (presenter.isReplaceMode()) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                    .title(LanguageResources.getString(com.melsanor.business.gsa.R.string.ushow_stop_train))
                    .content(String.format(LanguageResources.getString(com.melsanor.business.gsa.R.string.ushow_time_not_enough_and_will_not_save), presenter.getSelectedIndex()))
                    .positiveText(LanguageResources.getString(com.melsanor.business.gsa.R.string.ushow_stop_record));
            // An empty negative text is passed when recording was already stopped by the
            // lifecycle.
            String neutral = isHasStopRecord ? "" : LanguageResources.getString(com.melsanor.business.gsa.R.string.ushow_continue_record);
            final GsaRecordController controller = this;
            builder.negativeText(neutral)
                    .onPositive((dialog, which) -> {
                        if (controller.getActivity() != null) {
                            exiting = true;
                            if (isHasStopRecord) {
                                presenter.refreshAfterSave();
                            }
                            getActivity().finish();
                        }
                    })
                    .cancelable(!isHasStopRecord)
                    .show();
        } else {
            resetRecordState();
        }
    }

    /**
     * The recorder is created first and the edit page is made visible before syncRecordSwitch, so
     * the sync finds a recorder and isRecordable can be true.
     */
    private void setupRecordUi() {
        createRecorder();
        setupTrainAdapter();
        updateModeUi();
        uiState.editPage.setEditPageVisible(true);
        syncRecordSwitch();
    }

    /**
     * Clears isInitCamera and attaches the preview to the host's container. Detection results and
     * preview size changes are forwarded to the presenter only while it is non-null.
     */
    private void createRecorder() {
        isInitCamera = false;
        recorder = new CameraPreviewProxy(hostView.getActivity());
        recorder.addPreviewTo(hostView.getPreviewContainer());
        recorder.setFaceListener(new DetectionListener() {
            @Override
            public void onResultsReady(List<AIFaceGroupDetectResult> faceResults, List<AIHandGroupDetectResult> handResults) {
                if (presenter != null) {
                    presenter.showDetectResults(faceResults, handResults);
                }
            }

            @Override
            public void onSizeChanged(int width, int height) {
                if (presenter != null) {
                    presenter.updateLayout(width, height);
                }
            }

            @Override
            public void onStopped() {
            }
        });
    }

    /**
     * If the activity or the sensor service is null, mSensorManager stays null and register and
     * unregister do nothing.
     */
    private void initSensor(Activity activity) {
        if (activity != null) {
            mSensorListener = new SensorOrientationObj();
            mSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            if (mSensorManager != null) {
                mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
            }
        }
    }

    /**
     * Face detection runs only when the edit page is visible, the presenter is detecting and
     * recording is in progress.
     */
    private boolean isRecordable() {
        return uiState.editPage.isEditPageVisible() && presenter.isDetecting() && isRecording();
    }

    private boolean isRecordAllowed() {
        return presenter.isCancelled();
    }

    private void registerSensor() {
        if (mSensorManager != null) {
            mSensorManager.registerListener(mSensorListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    private void updateProgress(int progress) {
        presenter.showProgress(progress);
    }

    @Override
    public long getLaunchTime() {
        return recordInfo == null ? 0 : recordInfo.getDuration();
    }

    /**
     * Clicks are ignored while the activity is finishing or within 1500 ms of the last start. For
     * example, with a start at 10000 ms, a click at 11200 (1200 ms later) is dropped and one at
     * 11600 is handled. A click while the current mode's countdown runs goes to enableControls and
     * returns.
     */
    @Override
    public void onRecordSwitchClick(View view) {
        if (getActivity() != null && !getActivity().isFinishing()
                && SystemClock.elapsedRealtime() - lastSwitchTime > 1500) {
            if (presenter.isSubtitleEnabled()) {
                if (hostView.isTrainRunning()) {
                    UMULog.d("GsaRecordController", "isTrainModel cancelCountDownStatus");
                    enableControls();
                    return;
                }
            } else if (presenter.isVideoReady() && hostView.isRunning()) {
                UMULog.d("GsaRecordController", "isLectureModel cancelCountDownStatus");
                enableControls();
                return;
            }
            // In normal or reverse status, landscape with a sensor-reported change asks about
            // rotating: one button keeps the orientation and runs updateShareStatus, the other
            // calls setOrientation(true, true). Otherwise video-ready mode starts the countdown
            // and other cases toggle recording directly.
            if (isNormalStatus() || isReverseStatus()) {
                if (!ScreenUtil.isPortrait(getActivity()) && isOrientationChanged()) {
                    final GsaRecordController controller = this;
                    if (LanguageUtil.getLanguage() != LanguageUtil.Language.KO) {
                        DialogHelper.showCancelableDialog(getActivity(), LanguageResources.getString(com.melsanor.business.common.R.string.dialog_title_portrait), LanguageResources.getString(com.melsanor.business.common.R.string.dialog_desc_portrait), LanguageResources.getString(com.melsanor.business.common.R.string.dialog_desc_negative), LanguageResources.getString(com.melsanor.business.common.R.string.dialog_desc_positive), true, (dialog, which) -> controller.updateShareStatus(), (dialog, which) -> controller.setOrientation(true, true));
                    } else {
                        DialogHelper.showCancelableDialog(getActivity(), LanguageResources.getString(com.melsanor.business.common.R.string.dialog_title_portrait), LanguageResources.getString(com.melsanor.business.common.R.string.dialog_desc_portrait), LanguageResources.getString(com.melsanor.business.common.R.string.dialog_desc_negative), LanguageResources.getString(com.melsanor.business.common.R.string.dialog_desc_positive), true, (dialog, which) -> controller.updateShareStatus(), (dialog, which) -> controller.setOrientation(true, true));
                    }
                } else if (presenter.isVideoReady()) {
                    updateShareStatus();
                } else {
                    handleRecordToggle();
                }
            } else {
                UMULog.d("recordSwitchCallback  handlerRecord");
                handleRecordToggle();
            }
        }

    }

    /**
     * Opening the switch shows the edit page before detection is recomputed, because isRecordable
     * reads that visibility.
     */
    @Override
    public void onSwitchOpen(SwitchView switchView) {
        uiState.editPage.setEditPageVisible(true);
        if (recorder != null) {
            recorder.setFaceDetectEnabled(isRecordable());
        }
    }

    /**
     * Closing the switch turns face detection off regardless of recording state.
     */
    @Override
    public void onSwitchClose(SwitchView switchView) {
        uiState.editPage.setEditPageVisible(false);
        if (recorder != null) {
            recorder.setFaceDetectEnabled(false);
        }
    }

    @Override
    public void onCameraClick(View view) {
        if (recorder != null) {
            recorder.stopPreview();
        }
    }

    @Override
    public void pauseFaceDetect() {
        if (recorder != null) {
            recorder.setFaceDetectEnabled(false);
        }
    }

    @Override
    public void resumeFaceDetect() {
        if (recorder != null) {
            recorder.setFaceDetectEnabled(isRecordable());
        }
    }

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    public void hideProgressBar() {
        hideLoading(getActivity());
    }

    public void showProgressBar() {
        showLoading(getActivity());
    }

    /**
     * Because && binds tighter than ||, this skips when exiting, or when this host is the top
     * activity and its state is onPause or onStop.
     */
    @Override
    public void onCountDownFinished() {
        if (exiting || isHostActivity(XApplication.getInstance().getTopActivity())
                && ("onPause".equals(getLifecycleState()) || "onStop".equals(getLifecycleState()))) {
            return;
        }
        handleRecordToggle();
    }

    @Override
    public void onCloseClick() {
        super.onCloseClick();
        confirmQuitDialog();
    }

    /**
     * The mode UI is refreshed only while the media zone is not scaled small.
     */
    @Override
    public void onChangeLayout(boolean changed) {
        super.onChangeLayout(changed);
        if (uiState.mediaZone.isScaleToSmall()) {
            UMULog.d("onChangeLayout  isScaleToSmall");
            return;
        }
        UMULog.d("onChangeLayout setModelUI");
        updateModeUi();
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        super.onActivityPaused(activity);
        UMULog.d("GsaRecordController", "onActivityPaused");
        unregisterSensor();
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        super.onActivityResumed(activity);
        UMULog.d("GsaRecordController", "onActivityResumed");
        registerSensor();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        confirmQuitDialog();
    }

    @Override
    public boolean isRecording() {
        return super.isRecording();
    }

    /**
     * Pauses only a recorder that exists and has not been released. isHasStopRecord is set before
     * the toggle so a replace-mode dialog drops its continue option, and isGoActivityState is set
     * after it so resumeFromStop acts on return.
     */
    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        super.onActivityStopped(activity);
        UMULog.d("GsaRecordController", "onActivityStopped");
        if (recorder != null && !isInitCamera) {
            recorder.pause();
        }
        UMULog.d("onActivityStopped  isRecording： " + isRecording());
        if (isRecording()) {
            UMULog.d("onActivityStopped  handlerRecord");
            isHasStopRecord = true;
            handleRecordToggle();
            isGoActivityState = true;
        }
    }

    /**
     * The recorder is released before the base class tears down.
     */
    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        UMULog.d("GsaRecordController", "onActivityDestroyed clearCamera");
        releaseRecorder();
        unregisterScreenListener();
        super.onActivityDestroyed(activity);
    }

    /**
     * Returns if the countdown view is missing. Subtitle mode passes 1 and video-ready mode passes
     * 2, with the first argument telling whether that countdown is running; in neither mode
     * nothing happens.
     */
    @Override
    protected void updateShareStatus() {
        if (uiState == null || uiState.editState == null) {
            return;
        }
        if (presenter.isSubtitleEnabled()) {
            UMULog.d("GsaRecordController", "");
            if (!hostView.isTrainRunning()) {
                ((CountDownTask.CountDownExecutor) uiState.editState).startCountDown(false, 1);
            } else {
                ((CountDownTask.CountDownExecutor) uiState.editState).startCountDown(true, 1);
            }
        } else if (presenter.isVideoReady()) {
            if (!hostView.isRunning()) {
                ((CountDownTask.CountDownExecutor) uiState.editState).startCountDown(false, 2);
            } else {
                ((CountDownTask.CountDownExecutor) uiState.editState).startCountDown(true, 2);
            }
        }
    }

    @Override
    public void onAttachActivity(@NonNull Activity activity) {
        super.onAttachActivity(activity);
        isOpenAnywhere = false;

    }

    /**
     * Pauses and releases the recorder, requests the orientation, then rebuilds and resumes the
     * recorder 400 ms later if the activity is still there. Share status is updated only when
     * going to portrait with dealShare. While released, isInitCamera keeps lifecycle callbacks off
     * the recorder.
     */
    @Override
    protected void setOrientation(boolean isPortrait, final boolean dealShare) {
        super.setOrientation(isPortrait, dealShare);
        if (getActivity() == null) {
            return;
        }
        if (recorder != null) {
            recorder.pause();
        }
        releaseRecorder();

        getActivity().setRequestedOrientation(isPortrait ?
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        final GsaRecordController controller = this;
        getHandler().postDelayed(() -> {
            if (controller.getActivity() != null) {
                UMULog.d("setRequestedOrientation");
                createRecorder();
                UMULog.d("initRecordLogic");
                // createRecorder has just assigned recorder, so it is non-null here.
                recorder.resume();
                UMULog.d("resume");
                if (dealShare && isPortrait) {
                    controller.updateShareStatus();
                    UMULog.d("preRecordHandler");
                }
            }
        }, 400);
    }

    @Override
    protected boolean isHostActivity(Activity activity) {
        return activity == getActivity();
    }

    @Override
    public void onScreenOn() {
        resumeFromStop();
    }

    @Override
    public void onScreenOff() {

    }

    @Override
    public void onUserPresent() {

    }

    /**
     * When resumeFromStop did nothing, a recorder that was not released is resumed, except in
     * reverse status.
     */
    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        super.onActivityStarted(activity);
        UMULog.d("onActivityStarted isHasStopRecord" + isReverseStatus() + " isGoActivityState: " + isGoActivityState);
        if (!resumeFromStop()) {
            if (!isReverseStatus() && !isInitCamera) {
                if (recorder != null) {
                    recorder.resume();
                }
            }
        }
    }

    @Override
    public void onLoadingDismissed() {
        dispatchToNextPage();
    }

    /**
     * Also requires that the host activity is this controller's and that dispatchToNextPage has
     * not run since attach.
     */
    @Override
    protected boolean shouldExecuteOnChangeLayout(boolean isLandscape) {
        return super.shouldExecuteOnChangeLayout(isLandscape) && isHostActivity(getActivity()) && !isOpenAnywhere;
    }

    @Override
    protected CommonStatusHub createProvider(MivoViaPresenter<CommonStatusHub> view) {
        uiState = new CountDownTask(view);
        return uiState;
    }

    /**
     * hostView and presenter are assigned before bindView and setupRecordUi, which read them. The
     * page type, used as countdown seconds, is 3 with subtitles and 5 otherwise.
     */
    public void attachPresenter(MivoViaPresenter<CommonStatusHub> view, MivoViaEditView presenter) {
        super.bindHost(view, presenter);
        initSensor(view.getActivity());
        this.hostView = view;
        this.presenter = presenter;
        view.bindView(this);
        view.setPageType(presenter.isSubtitleEnabled() ? 3 : 5);
        setupRecordUi();
    }

    /**
     * True only when a sensor listener exists and reports change type 1.
     */
    protected boolean isOrientationChanged() {
        return mSensorListener != null && mSensorListener.getChangeType() == 1;
    }

    /**
     * Uses the same mode codes as updateShareStatus, with the running flag always true.
     */
    @Override
    protected void enableControls() {
        if (presenter.isSubtitleEnabled()) {
            ((CountDownTask.CountDownExecutor) uiState.editState).startCountDown(true, 1);
        } else {
            ((CountDownTask.CountDownExecutor) uiState.editState).startCountDown(true, 2);
        }
    }

    @Override
    public Activity getActivity() {
        return hostView.getActivity();
    }
}
