package com.melsanor.support.media_encode;

import android.content.Context;

import java.io.File;

import encode.FrameMode;

/**
 * The recording screen's encoder: video and microphone into one MP4 (UmuMediaRecorder), fed with
 * the camera's OES texture. stop keeps the take; after cancel the finished file is deleted and the
 * listener hears onRecordReset instead of onRecordFinish.
 */
public class MediaEncoder extends UmuMediaRecorder {

    private final CancellableCallback callback;

    public MediaEncoder(Context context, UiRecordCallback listener) {
        this(context, new CancellableCallback(listener));
    }

    private MediaEncoder(Context context, CancellableCallback callback) {
        super(context, callback);
        this.callback = callback;
    }

    public void start(VideoParams video, AudioParams audio) {
        callback.cancelled = false;
        prepare();
        startRecord(video, audio);
    }

    public boolean isEncoding() {
        return isVideoReady();
    }

    /** Frames taken while the camera is unavailable are dropped. */
    public void encodeFrame(int textureId, long timestamp, FrameMode mode) {
        if (mode == FrameMode.CAMERA_AVAILABLE) {
            feedFrame(textureId, timestamp, null);
        }
    }

    public void stop() {
        requestStop();
    }

    public void cancel() {
        callback.cancelled = true;
        requestStop();
    }

    public void release() {
        stopRecord();
    }

    private static final class CancellableCallback implements UiRecordCallback {
        private final UiRecordCallback target;
        volatile boolean cancelled;

        CancellableCallback(UiRecordCallback target) {
            this.target = target;
        }

        @Override
        public void onRecordStart(RecordInfo info) {
            target.onRecordStart(info);
        }

        @Override
        public void onDurationChanged(long duration) {
            target.onDurationChanged(duration);
        }

        @Override
        public void onRecordFinish(RecordInfo info) {
            if (cancelled) {
                if (info != null && info.getFileName() != null) {
                    new File(info.getFileName()).delete();
                }
                target.onRecordReset();
                return;
            }
            target.onRecordFinish(info);
        }

        @Override
        public void onRecordReset() {
            target.onRecordReset();
        }
    }
}
