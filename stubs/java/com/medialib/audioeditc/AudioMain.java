// Stand-in for the private medialib AudioMain (not served). WAV header work is done here for
// real (16-bit PCM, 44100 Hz); the native mixer is not rebuilt, so mixAudio reports failure (-1).
package com.medialib.audioeditc;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public final class AudioMain {
    private static final int SAMPLE_RATE = 44100;

    private AudioMain() {
    }

    public static void mixAudio(String srcPath, String appendPath, String targetPath, MixParam param, HandleCallback callback) {
        callback.onBegin();
        callback.onEnd(-1);
    }

    public static void pcmToWav(String pcmPath, String wavPath, int channels, HandleCallback callback) {
        callback.onBegin();
        int code = 0;
        try (InputStream in = new FileInputStream(pcmPath); OutputStream out = new FileOutputStream(wavPath)) {
            long dataLength = new java.io.File(pcmPath).length();
            out.write(wavHeader(dataLength, channels));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            code = -1;
        }
        callback.onEnd(code);
    }

    /** Offset of the first sample byte: the end of the "data" chunk header, 0 when the file is not RIFF/WAVE. */
    public static int getWavFileHeadSize(String path) {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            byte[] id = new byte[4];
            file.readFully(id);
            if (!"RIFF".equals(new String(id, "US-ASCII"))) {
                return 0;
            }
            file.seek(12);
            while (file.getFilePointer() + 8 <= file.length()) {
                file.readFully(id);
                int size = Integer.reverseBytes(file.readInt());
                if ("data".equals(new String(id, "US-ASCII"))) {
                    return (int) file.getFilePointer();
                }
                file.seek(file.getFilePointer() + size + (size & 1));
            }
        } catch (IOException ignored) {
            // unreadable file: no header to skip
        }
        return 0;
    }

    private static byte[] wavHeader(long dataLength, int channels) {
        int byteRate = SAMPLE_RATE * channels * 2;
        long riffLength = dataLength + 36;
        return new byte[]{'R', 'I', 'F', 'F',
                (byte) riffLength, (byte) (riffLength >> 8), (byte) (riffLength >> 16), (byte) (riffLength >> 24),
                'W', 'A', 'V', 'E', 'f', 'm', 't', ' ', 16, 0, 0, 0, 1, 0, (byte) channels, 0,
                (byte) SAMPLE_RATE, (byte) (SAMPLE_RATE >> 8), (byte) (SAMPLE_RATE >> 16), (byte) (SAMPLE_RATE >> 24),
                (byte) byteRate, (byte) (byteRate >> 8), (byte) (byteRate >> 16), (byte) (byteRate >> 24),
                (byte) (channels * 2), 0, 16, 0, 'd', 'a', 't', 'a',
                (byte) dataLength, (byte) (dataLength >> 8), (byte) (dataLength >> 16), (byte) (dataLength >> 24)};
    }
}
