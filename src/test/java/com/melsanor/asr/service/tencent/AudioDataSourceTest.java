package com.melsanor.asr.service.tencent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The audio the Tencent recognizer pulls: what the recorder read, chunk by chunk. */
@RunWith(RobolectricTestRunner.class)
public class AudioDataSourceTest {
    /** Job: a reused recorder buffer hands on only the bytes read into it this time, not its stale rest. */
    @Test
    public void onlyTheReadBytesReachTheRecognizer() {
        AudioDataSource source = new AudioDataSource();
        source.write(new byte[] {1, 2, 3, 4, 9, 9, 9, 9}, 4);
        source.write(new byte[] {5, 6, 9, 9, 9, 9, 9, 9}, 2);
        short[] pulled = new short[3];
        assertEquals(3, source.read(pulled, 3));
        // little-endian 16-bit samples of 1 2, 3 4 and 5 6
        assertArrayEquals(new short[] {0x0201, 0x0403, 0x0605}, pulled);
    }
}
