package com.melsanor.support.media_encode;

import app.progress.ProgressListener;

/**
 * Microphone track of a recording: captures and encodes like AudioCapture and reports the input
 * level (0..100, peak of each PCM block) to the progress listener.
 */
public class MeteredAudioCapture extends AudioCapture {

    private ProgressListener progressListener;

    public MeteredAudioCapture() {
        super(null);
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /** Ready for the next recording: a paused earlier one does not carry its pause over. */
    public void prepare() {
        setPaused(false);
    }

    public void configure(AudioParams params, MuxerWrapper muxer) throws Exception {
        prepare(params, muxer);
    }

    @Override
    protected void onPcm(byte[] pcm, int length) {
        ProgressListener listener = progressListener;
        if (listener == null) {
            return;
        }
        int peak = 0;
        for (int i = 0; i + 1 < length; i += 2) {
            int sample = Math.abs((short) ((pcm[i] & 0xFF) | (pcm[i + 1] << 8)));
            if (sample > peak) {
                peak = sample;
            }
        }
        listener.onProgress(peak * 100 / 32768);
    }
}
