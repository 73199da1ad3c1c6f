/*
 * Connects audio that the app pushes in as bytes to the Tencent SDK, which pulls it back out as
 * shorts, through a 12800-byte BlockingRingBuffer. The app side calls write and the SDK side calls
 * read. start and stop do nothing, so data left in the buffer stays there for the life of this
 * instance.
 */
package com.melsanor.asr.service.tencent;

import com.tencent.aai.audio.data.PcmAudioDataSource;
import com.tencent.aai.exception.ClientException;
import com.melsanor.support.media.UMULog;

import app.audio.buffer.BlockingRingBuffer;

public class AudioDataSource implements PcmAudioDataSource {
    private static final String TAG = "AudioDataSource";
    private static final int BUFFER_SIZE = 12800;
    final private BlockingRingBuffer circularBuffer = new BlockingRingBuffer(BUFFER_SIZE);

    @Override
    public void start() throws ClientException {

    }

    @Override
    public void stop() {
    }

    public void write(byte[] data, int sit) {
        UMULog.d(TAG, "write " + data.length);
        // Only the first sit bytes are written; the rest of a reused array is ignored.
        circularBuffer.write(data, 0, sit);
    }

    @Override
    public boolean isSetSaveAudioRecordFiles() {
        return false;
    }

    @Override
    public int read(short[] shorts, int length) {
        int len = -1;
        try {
            // If the read is interrupted, len stays -1 and that value is returned to the SDK.
            len = circularBuffer.readShorts(shorts, 0,length, true);
        } catch (InterruptedException ignored) {

        }
        UMULog.d(TAG, "read capacity=" + shorts.length + ",length=" + length + ",read=" + len);
        return len;
    }

}
