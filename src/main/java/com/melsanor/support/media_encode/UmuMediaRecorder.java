/*
 * Drives a VideoCapture and a MeteredAudioCapture for one recording and turns their
 * EncoderCallback events into UiRecordCallback calls posted to the UI thread. startRecord either
 * shares one ref-counted muxer between video and audio or gives each its own, and stopRecord stops
 * both. While dequeue is set, segment-start and track-start events are paired, so the UI hears
 * every second one, after both streams have reported. The stopping flag, set by requestStop,
 * decides whether a paired segment start is reported as a start or a finish.
 */
package com.melsanor.support.media_encode;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import app.progress.ProgressListener;
import com.library.util.OS;

public class UmuMediaRecorder implements EncoderCallback {
    /* 是否在停止中 */
    private volatile boolean stopping;
    /* 监听器 */
    private UiRecordCallback listener;

    private final VideoCapture videoRecorder;
    private final MeteredAudioCapture audioRecorder;

    /**
     * Pairing counters, incremented and reset inside synchronized callbacks.
     */
    private volatile int videoCount;
    private volatile int audioCount;
    private boolean dequeue = true;
    private long lastTimestamp = 0;
    /**
     * Last video entry seen; null until one arrives and passed to the UI as is.
     */
    private @Nullable RecordInfo lastVideoFrame;

    @UiThread
    public UmuMediaRecorder(Context context, UiRecordCallback listener) {
        this.listener = listener;
        this.videoRecorder = new VideoCapture(context);
        videoRecorder.setCallback(this);
        this.audioRecorder = new MeteredAudioCapture();
        audioRecorder.setCallback(this);
        this.audioCount = 0;
        this.videoCount = 0;
    }

    @Override
    public synchronized void onSegmentStart(RecordInfo entry) {
        videoCount++;
        // Non-video entries still count toward the pair but keep the remembered frame.
        if (entry != null && MediaType.VIDEO == entry.getType()) {
            lastVideoFrame = entry;
        }
        if (dequeue && videoCount < 2) { // 需要等待两个列队
            return;
        }
        videoCount = 0;
        // stopping is read when the posted task runs, not when the event arrived.
        OS.runOnUiThread(() -> {
            if (listener != null) {
                if (stopping) {
                    listener.onRecordFinish(lastVideoFrame);
                } else {
                    listener.onRecordStart(lastVideoFrame);
                }
            }
        });
    }

    @Override
    public void onSegmentEnd(RecordInfo entry) {

    }

    @Override
    public synchronized void onTrackStart(MediaType type) {
        audioCount++;
        if (!dequeue || audioCount >= 2) {
            audioCount = 0;
            OS.runOnUiThread(() -> {
                if (listener != null) {
                    listener.onRecordReset();
                }
            });
        }
        // Reports zero progress, which reaches the UI only for video tracks.
        onTrackProgress(type, 0);
    }

    @Override
    public void onSegmentSaved(RecordInfo entry) {

    }

    @Override
    public void onEncodeFinished() {

    }

    @Override
    public void onTrackProgress(MediaType type, long timeMs) {
        // Progress for other media types is dropped.
        if (type == MediaType.VIDEO) {
            OS.runOnUiThread(() -> {
                if (listener != null) {
                    listener.onDurationChanged(timeMs);
                }
            });
        }
    }

    @Override
    public void onTimeUpdate(long timeMs) {
    }

    public void requestStop() {
        // Set before stopping so the next paired segment event reports a finish.
        stopping = true;
        stopRecord();
    }

    public void feedFrame(int cameraId, long timestamp, @Nullable float[] transform) {
        if (videoRecorder != null) {
            videoRecorder.feedFrame(cameraId, timestamp, transform);
        }
    }

    public boolean isVideoReady() {
        return videoRecorder != null && videoRecorder.isReady();
    }

    public void prepare() {
        videoRecorder.prepare();
        audioRecorder.prepare();
    }

    public void setAudioSource(ProgressListener progress) {
        audioRecorder.setProgressListener(progress);
    }

    /* 开始录制 */
    public void startRecord(VideoParams video, AudioParams audio) {
        stopping = false;
        if (video.getEnabled()) {
            MuxerWrapper muxer = new MuxerWrapper();
            // Video and audio share this muxer, so both tracks go into one file.
            muxer.setRefCounted(video.getEnabled());
            muxer.init(video.getTitle());

            videoRecorder.configure(video, muxer);
            videoRecorder.start();

            // 录制音频
            try {
                audioRecorder.configure(audio, muxer);
                audioRecorder.start();
            } catch (Exception e) {
                Log.e("UMUMediaRecorder", "startRecord: " + e.getMessage());
            }
        } else {
            // Video and audio go to separate muxers, each titled from its own params.
            MuxerWrapper muxer = new MuxerWrapper();
            muxer.init(video.getTitle());
            videoRecorder.configure(video, muxer);
            videoRecorder.start();
            // 音频使用单独的封装器
            if (dequeue) {
                muxer = new MuxerWrapper();
                muxer.init(audio.getTitle());
                try {
                    audioRecorder.configure(audio, muxer);
                    audioRecorder.start();
                } catch (Exception e) {
                    Log.e("UMUMediaRecorder", "startRecord: " + e.getMessage());
                }
            }
        }
    }

    public void stopRecord() {
        System.currentTimeMillis();
        if (videoRecorder != null) {
            videoRecorder.stop();
        }
        // Audio is stopped only while dequeue is set.
        if (dequeue && (audioRecorder != null)) {
            audioRecorder.stop();
        }
    }
}
