// Stand-in for czt mp3recorder's LameUtil (not served): the native LAME encoder is not rebuilt, so
// encode and flush produce no MP3 bytes (0), which the recorder treats as nothing to write.
package com.czt.mp3recorder.util;

public final class LameUtil {
    private LameUtil() {
    }

    public static void init(int inSampleRate, int inChannel, int inBits, int outSampleRate, int outBitrate, int quality) {
    }

    public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        return 0;
    }

    public static int flush(byte[] mp3buf) {
        return 0;
    }

    public static void close() {
    }
}
