/*
 * Adapts the Azure recognizer to the app's ASR protocol: initializeService stores the result and
 * error callbacks, startRecognize creates a fresh manager and starts it, audio frames are
 * forwarded to that manager while started, and stopRecognize stops it. Interim and final results
 * reach this class on the manager's SDK threads and are re-posted to the UI thread before the
 * stored result callback gets them, tagged with the Azure platform code.
 */
package com.melsanor.asr.service.azure;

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

public class AzureASRService implements ASRProtocol, AzureResultCallback {

    private static final String TAG = "AzureASRService";
    /**
     * Set by startRecognize and cleared by stopRecognize; a second start while set is ignored, and
     * audio pushed while clear is dropped.
     */
    private volatile boolean isStartService = false;

    private ASRResultCallback resultCallback;
    private ASRErrorCallback errorCallback;
    private volatile AzureAsrManager manager;

    @Override
    public void initializeService(@NonNull Activity activity,
                                  @NonNull SceneType scene,
                                  @NonNull ASRResultCallback resultCallback,
                                  @NonNull ASRErrorCallback errorCallback) {
        this.resultCallback = resultCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void setOnDismissAudioListener(VoidCallback onDismissAudioListener) {
    }

    @Override
    public void startRecognize() {
        if (isStartService) {
            return;
        }
        isStartService = true;
        // Each start builds a new manager with its own stream and recognizer; initializeService
        // must run first, or a null error callback is handed over.
        manager = new AzureAsrManager(this, errorCallback);
        manager.start();
    }

    @Override
    public void recognizeAudioData(byte[] buffer, int readSize) {
        if (isStartService && manager != null) {
            manager.push(buffer, readSize);
        }
    }

    @Override
    public void stopRecognize() {
        if (isStartService) {
            isStartService = false;
            if (manager != null) {
                // The manager reference is kept after stopping, and the next start replaces it.
                manager.stop();
            }
        }
    }

    @Override
    public void destroyService() {
        stopRecognize();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void onUpdate(ASRResult interim) {
        OS.runOnUiThread(() -> {
            UMULog.d(TAG, "onUpdate " + interim);
            resultCallback.onResult(ASRHelper.ASRPlatformType.AZURE.code, interim);
        });
    }

    @Override
    public void onFinal(ASRResult finalValue) {
        OS.runOnUiThread(() -> {
            UMULog.d(TAG, "onFinal " + finalValue);
            UMULog.d(TAG, "onFinal WordsGroup " + finalValue.getWordsGroup());
            resultCallback.onResult(ASRHelper.ASRPlatformType.AZURE.code, finalValue);
        });
    }

    @Override
    public void onCancel(Throwable throwable) {

    }
}
