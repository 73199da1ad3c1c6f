package com.melsanor.support.media_encode;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

public class AudioRecorder {

    private final AudioCapture recorder;
    private long lastRecordTime = 0;
    private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    private final Runnable limitTask = this::stopCapture;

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

    /** Starts a recording that ends by itself after params' max duration, when one is set. */
    public void start(@NonNull AudioParams params) {
        startRecord(params);
        handler.removeCallbacks(limitTask);
        if (params.getMaxDuration() > 0) {
            handler.postDelayed(limitTask, params.getMaxDuration() * 1000L);
        }
    }

    /**
     * Ends the recording; its file is handed to the callback as the segment. A pause ends it too,
     * as one recording here is one file.
     */
    public void stop(boolean pause) {
        stopCapture();
    }

    private void stopCapture() {
        handler.removeCallbacks(limitTask);
        recorder.stop();
    }

    public void setPaused(boolean paused) {
        System.currentTimeMillis();
        if (recorder != null) {
            recorder.setPaused(paused);
        }
    }
}
