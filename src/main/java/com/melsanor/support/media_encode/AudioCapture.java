/*
 * Records microphone audio into AAC on a dedicated thread. prepare checks the permission and
 * builds the AudioRecord and an AudioEncoder bound to the muxer; start starts both, reports the
 * start and launches readLoop; stop clears the flag and waits briefly for the thread. readLoop
 * encodes each read block unless paused, reports progress, then in its finally block sends end of
 * stream, releases the recorder, stops the encoder and reports the final segment. Each run nulls
 * the recorder and encoder, so prepare must precede every start.
 */
package com.melsanor.support.media_encode;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import androidx.core.content.ContextCompat;

/**
 * Reads microphone PCM on its own thread and feeds it to an AAC {@link AudioEncoder} that writes
 * into the given muxer. While paused the microphone keeps running but nothing is encoded.
 */
public class AudioCapture {
    private static final String TAG = "AudioCapture";

    private final Context context;
    private EncoderCallback callback;
    private AudioRecord audioRecord;
    private AudioEncoder encoder;
    private int bufferSize;
    private String title;
    private Thread thread;
    /**
     * Volatile because the caller's thread writes these flags and the capture thread reads them on
     * every pass.
     */
    private volatile boolean recording;
    /**
     * While set, blocks are still read but dropped, so that audio is lost.
     */
    private volatile boolean paused;

    public AudioCapture(Context context) {
        this.context = context;
    }

    public void setCallback(EncoderCallback callback) {
        this.callback = callback;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void prepare(AudioParams params, MuxerWrapper muxer) throws Exception {
        // A null context skips the check; the throw comes before any recorder exists.
        if (context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("RECORD_AUDIO not granted");
        }
        int minSize = AudioRecord.getMinBufferSize(params.getSampleRate(), params.getChannelConfig(), AudioFormat.ENCODING_PCM_16BIT);
        // At least frameSize samples per channel at 2 bytes each for 16-bit PCM, or the platform
        // minimum if that is larger.
        bufferSize = Math.max(minSize, AudioParams.frameSize * params.getChannelCount() * 2);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, params.getSampleRate(), params.getChannelConfig(),
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // A recorder that failed to initialise is released at once, and the fields stay null so
        // start refuses.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            audioRecord = null;
            throw new IllegalStateException("AudioRecord not initialized");
        }
        title = params.getTitle();
        encoder = new AudioEncoder(params, params.getChannelCount(), muxer);
        // The encoder is told the largest block readLoop can pass, which is the buffer size.
        encoder.setMaxInputSize(bufferSize);
    }

    public void start() throws Exception {
        if (audioRecord == null || encoder == null) {
            throw new IllegalStateException("prepare first");
        }
        // The encoder starts before the microphone, so it is ready for the first read.
        encoder.start();
        audioRecord.startRecording();
        recording = true;
        paused = false;
        if (callback != null) {
            callback.onTrackStart(MediaType.AUDIO);
            callback.onSegmentStart(new RecordInfo(title, 0, MediaType.AUDIO));
        }
        // Runs on its own thread because AudioRecord.read blocks.
        thread = new Thread(this::readLoop, TAG);
        thread.start();
    }

    public void stop() {
        // The loop sees the flag only after its current read returns.
        recording = false;
        Thread t = thread;
        thread = null;
        // Joining from the capture thread itself (for example, from a callback) would deadlock, so
        // it is skipped; the join gives up after 2 seconds.
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join(2000);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Each block of 16-bit PCM that is about to be encoded, on the capture thread. */
    protected void onPcm(byte[] pcm, int length) {
    }

    private void readLoop() {
        // Locals keep this run on the recorder and encoder it started with, even after the fields
        // are nulled.
        AudioRecord record = audioRecord;
        AudioEncoder audioEncoder = encoder;
        byte[] buffer = new byte[bufferSize];
        try {
            while (recording) {
                int read = record.read(buffer, 0, buffer.length);
                // Reads of 0 or negative error codes are skipped.
                if (read > 0 && !paused) {
                    onPcm(buffer, read);
                    audioEncoder.encode(buffer, read);
                    if (callback != null) {
                        callback.onTrackProgress(MediaType.AUDIO, audioEncoder.getPresentationTimeUs() / 1000);
                    }
                }
            }
            // End of stream: the encoder hands out the audio it still holds before it stops.
            audioEncoder.encode(buffer, -1);
        } catch (Exception e) {
            // Any failure ends the loop, but finally still releases the recorder and reports the
            // end.
            Log.e(TAG, "readLoop: " + e.getMessage());
        } finally {
            // Cleared here as well, so isRecording turns false even when the loop ended by an
            // error.
            recording = false;
            record.stop();
            record.release();
            // Read before the encoder stops; microseconds divided by 1000 give milliseconds.
            long durationMs = audioEncoder.getPresentationTimeUs() / 1000;
            audioEncoder.stop();
            // Nulling these forces a new prepare before the next start.
            audioRecord = null;
            encoder = null;
            if (callback != null) {
                // The closed file is handed on as the track's segment.
                callback.onSegmentStart(new RecordInfo(title, durationMs, MediaType.AUDIO));
                callback.onEncodeFinished();
            }
        }
    }
}
