// Stand-in for the in-house speech recognizer (the RecognizeGrpc stream to the app's own
// recognition server, which can't be had here): a start reports through the error callback that
// the service is unavailable (callers then destroy it); audio handed to it is dropped.
package com.melsanor.asr.service.umu;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.melsanor.asr.SceneType;
import com.melsanor.asr.basic.ASRErrorCallback;
import com.melsanor.asr.basic.ASRProtocol;
import com.melsanor.asr.basic.ASRResultCallback;
import com.melsanor.asr.basic.ErrorLevel;

import app.callbacks.VoidCallback;
import error.ErrorInfo;

public class UASRService implements ASRProtocol {

    private ASRErrorCallback errorCallback;

    @Override
    public void initializeService(@NonNull Activity activity, @NonNull SceneType sceneType, @NonNull ASRResultCallback resultCallback, @NonNull ASRErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    @Override
    public void startRecognize() {
        if (errorCallback != null) {
            errorCallback.onError(new ErrorInfo(0, "UASR service is not available"), ErrorLevel.OVERALL);
        }
    }

    @Override
    public void recognizeAudioData(byte[] data, int length) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void stopRecognize() {
    }

    @Override
    public void destroyService() {
    }

    @Override
    public void setOnDismissAudioListener(VoidCallback listener) {
    }
}
