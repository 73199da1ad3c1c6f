package com.melsanor.support.media_encode;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

public class AudioRecorder {

    private final AudioCapture recorder;
    private long lastRecordTime = 0;

    @UiThread
    public AudioRecorder(@NonNull Context context, @NonNull EncoderCallback listener) {
        this.recorder = new AudioCapture(context);
        recorder.setCallback(listener);
    }

    public boolean isRecording() {
        return recorder != null && recorder.isRecording();
    }

    /**
     * Creates a new muxer per call, titled from params. Failures in prepare or start are logged
     * and not rethrown, so this method reports nothing to the caller.
     */
    public void startRecord(@NonNull AudioParams params) {
        MuxerWrapper muxer = new MuxerWrapper();
        muxer.init(params.getTitle());
        try {
            recorder.prepare(params, muxer);
            recorder.start();
        } catch (Exception e) {
            Log.e("UMUAudioRecorder", "startRecord: " + e.getMessage());
        }
    }

    public void setPaused(boolean paused) {
        System.currentTimeMillis();
        if (recorder != null) {
            recorder.setPaused(paused);
        }
    }
}
