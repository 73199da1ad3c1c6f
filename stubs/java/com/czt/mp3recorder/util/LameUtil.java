// Stand-in for czt mp3recorder's LameUtil (not served): its native LAME encoder is not rebuilt, so the
// work is handed on to jump3r (de.sciss:jump3r), LAME ported to Java. init sets up one encoder for
// 16-bit PCM of the given sample rate and channels, to MP3 of the given output sample rate, bit rate
// (kbps) and quality; encode takes `samples` samples of each channel (left, and right when stereo)
// and puts the MP3 bytes made so far in mp3buf, flush the rest, each returning how many it put there.
package com.czt.mp3recorder.util;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.util.Map;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;

public final class LameUtil {
    private static LameEncoder encoder;
    private static int channels;

    private LameUtil() {
    }

    public static void init(int inSampleRate, int inChannel, int inBits, int outSampleRate, int outBitrate, int quality) {
        channels = inChannel;
        Map<String, Object> settings = Map.of(LameEncoder.P_BITRATE, outBitrate, LameEncoder.P_QUALITY, quality);
        encoder = new LameEncoder(new AudioFormat(inSampleRate, inBits, inChannel, true, false),
                new AudioFormat(LameEncoder.MPEG1L3, outSampleRate, AudioSystem.NOT_SPECIFIED, inChannel,
                        AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false, settings));
    }

    public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        byte[] pcm = new byte[samples * channels * 2];
        for (int i = 0, at = 0; i < samples; i++) {
            for (int c = 0; c < channels; c++) {
                short v = c == 0 ? bufferLeft[i] : bufferRight[i];
                pcm[at++] = (byte) v;
                pcm[at++] = (byte) (v >> 8);
            }
        }
        return encoder.encodeBuffer(pcm, 0, pcm.length, mp3buf);
    }

    public static int flush(byte[] mp3buf) {
        return encoder.encodeFinish(mp3buf);
    }

    public static void close() {
        encoder.close();
    }
}
