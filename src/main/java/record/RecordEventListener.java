/*
 * Receives recorder callbacks for a recording started by the controller and forwards the duration
 * to the presenter. On finish it stores the result and either reloads data or dismisses loading.
 * It reads and writes the controller's package-visible fields directly, so it shares their state.
 */
package record;

import com.melsanor.support.media.UMULog;
import com.melsanor.support.media_encode.RecordInfo;
import com.melsanor.support.media_encode.UiRecordCallback;

import logging2.SentryReporter;

import util.AppStatus;

class RecordEventListener implements UiRecordCallback {

    final GsaRecordController controller;

    RecordEventListener(GsaRecordController controller) {
        this.controller = controller;
    }

    @Override
    public void onRecordStart(RecordInfo info) {
        UMULog.d("GsaRecordController", "onRecordStart");
        SentryReporter.reportError("UShow_LOG", "record", "GsaRecordController onRecordStart", "info");
    }

    @Override
    public void onRecordReset() {
    }

    @Override
    public void onDurationChanged(long duration) {
        controller.presenter.setDuration(duration);
    }

    @Override
    public void onRecordFinish(RecordInfo recordInfo) {
        UMULog.d("GsaRecordController", "onRecordFinish : " + recordInfo);
        // 结束 loading
        controller.hideProgressBar();

        // The progress bar is hidden before this check, so an exit or interruption still clears
        // loading but leaves recordInfo and the presenter untouched.
        if (controller.exiting || AppStatus.getInstance().isInterrupted()) {
            return;
        }

        controller.recordInfo = recordInfo;
        boolean isRecording = controller.isRecording();
        UMULog.d("GsaRecordController", "onRecordFinish isRecording : " + isRecording);
        SentryReporter.reportError("UShow_LOG", "record",
                "GsaRecordController onRecordFinish," +
                        "isRecording:" + isRecording + ", " +
                        "info:" + recordInfo, "info");
        // If recording is still active, data is reloaded; otherwise only the loading is dismissed.
        if (isRecording) {
            controller.presenter.reloadData();
        } else {
            controller.presenter.dismissLoading();
        }
    }
}
