/*
 * Buffers audio that the app pushes in through write in a 12800-byte ring buffer, and the speech
 * SDK pulls it back out through read, so the two methods are the producer and consumer ends of one
 * buffer.
 */
package com.melsanor.asr.service.azure;

import com.microsoft.cognitiveservices.speech.audio.PullAudioInputStreamCallback;
import com.melsanor.support.media.UMULog;

import app.audio.buffer.BlockingRingBuffer;

/**
 * 音频流 <br>
 */
public class AudioDataStream extends PullAudioInputStreamCallback {

    private static final int BUFFER_SIZE = 3200 * 4;
    private final BlockingRingBuffer circularBuffer;

    public AudioDataStream() {
        this.circularBuffer = new BlockingRingBuffer(BUFFER_SIZE);
    }

    @Override
    public void close() {

    }

    @Override
    public int read(byte[] dataFrameBuffer) {
        int count = -1;
        try {
            // Asks the ring buffer to fill the whole frame array; if the wait is interrupted, the
            // count stays -1 and -1 is returned.
            count = circularBuffer.read(dataFrameBuffer, 0, dataFrameBuffer.length);
        } catch (InterruptedException e) {
        }
        UMULog.d("AudioDataStream", "read " + dataFrameBuffer.length + " " + count);
        return count;
    }

    /**
     * Only the first length bytes of the array are written to the ring buffer.
     */
    public void write(byte[] data, int length) {
        UMULog.d("AudioDataStream", "write " + data.length);
        circularBuffer.write(data, 0, length);
    }

}
