/*
 * Adapts the Tencent recognizer to the app's ASRProtocol. initializeService stores the activity
 * and callbacks, startRecognize creates and starts a new TencentAsrManager, recognizeAudioData
 * forwards audio chunks to it, and stopRecognize or destroyService stop it. The manager reports
 * back through onUpdate and onFinal, and both deliver to resultCallback on the UI thread, tagged
 * with the Tencent platform code. initializeService must run before startRecognize, because the
 * manager is built from the stored activity and errorCallback.
 */
package com.melsanor.asr.service.tencent;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.library.util.OS;
import com.melsanor.asr.SceneType;
import com.melsanor.asr.basic.ASRErrorCallback;
import com.melsanor.asr.basic.ASRProtocol;
import com.melsanor.asr.basic.ASRResult;
import com.melsanor.asr.basic.ASRResultCallback;
import com.melsanor.asr.helper.ASRHelper;
import com.melsanor.support.media.UMULog;

import app.callbacks.VoidCallback;

public class TencentASRService implements ASRProtocol, TencentResultCallback {

    private ASRResultCallback resultCallback;

    private ASRErrorCallback errorCallback;

    @SuppressWarnings("all")
    private Activity activity;

    /**
     * Makes repeated start or stop calls no-ops; volatile so that a change is visible to whichever
     * thread pushes audio.
     */
    private volatile boolean isStartService = false;


    @Override
    public void initializeService(@NonNull Activity activity, @NonNull SceneType sceneType, @NonNull ASRResultCallback resultCallback, @NonNull ASRErrorCallback errorCallback) {
        this.activity = activity;
        this.resultCallback = resultCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void recognizeAudioData(byte[] data, int length) {
        // Audio that arrives before startRecognize or after stopRecognize is dropped, not
        // buffered.
        if (!isStartService || manager == null) return;
        manager.push(data, length);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void setOnDismissAudioListener(VoidCallback dismissAudioListener) {
    }

    @Override
    public void startRecognize() {
        if (isStartService) return;
        isStartService = true;

        // Each start builds a new manager, so a restarted session begins with an empty result map
        // and a new audio buffer; the previous manager is only stopped.
        manager = new TencentAsrManager(activity, this, errorCallback);
        manager.start();
    }

    @Override
    public void stopRecognize() {
        if (!isStartService) return;
        isStartService = false;

        if (manager != null) {
            manager.stop();
        }
    }

    @Override
    public void destroyService() {
        stopRecognize();
    }

    @Override
    public void onFinal(ASRResult asrResult) {
        OS.runOnUiThread(() -> {
            UMULog.d(TAG, "onFinal " + asrResult);
            UMULog.d(TAG, "onFinal WordsGroup " + asrResult.getWordsGroup());
            this.resultCallback.onResult(ASRHelper.ASRPlatformType.TENCENT.code, asrResult);
        });
    }

    @Override
    public void onCancel(Throwable t) {

    }

    @Override
    public void onUpdate(ASRResult asrResult) {
        OS.runOnUiThread(() -> {
            UMULog.d(TAG, "onUpdate " + asrResult);
            this.resultCallback.onResult(ASRHelper.ASRPlatformType.TENCENT.code, asrResult);
        });
    }

    private static final String TAG = "TencentASRService";

    private volatile TencentAsrManager manager;

}
