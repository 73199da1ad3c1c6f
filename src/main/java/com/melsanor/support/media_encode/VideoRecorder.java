package com.melsanor.support.media_encode;

import android.content.Context;

import app.camera.state.CameraState;
import app.progress.ProgressListener;

/**
 * The camera engine's recorder: video and microphone into one MP4 (UmuMediaRecorder), fed with
 * the camera's OES texture; mirrored output flips the frames horizontally.
 */
public class VideoRecorder extends UmuMediaRecorder {

    private static final float[] MIRROR = {
            -1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            1f, 0f, 0f, 1f
    };

    private boolean mirrored;

    public VideoRecorder(Context context, UiRecordCallback listener) {
        super(context, listener);
    }

    public void start(VideoConfig video, AudioParams audio) {
        mirrored = video.isMirrored();
        prepare();
        startRecord(video, audio);
    }

    public boolean isStarted() {
        return isVideoReady();
    }

    /** Frames of a closed camera are dropped. */
    public void encodeFrame(int textureId, long timestamp, CameraState state) {
        if (state == CameraState.OPEN) {
            feedFrame(textureId, timestamp, mirrored ? MIRROR : null);
        }
    }

    /** Input level of the microphone (0..100) while recording. */
    public void setOutputListener(ProgressListener listener) {
        setAudioSource(listener);
    }

    public void stop() {
        requestStop();
    }

    public void release() {
        stopRecord();
    }
}
