/*
 * Mixes several equal-length tracks of 16-bit little-endian PCM by summing samples with clipping;
 * create and createDefault both return the one summing implementation.
 */
package audio.mix;

import app.audioplayer.plugin.DebugLog;

public abstract class AudioMixer {

    public static AudioMixer create() {
        return new SimpleAudioMixer();
    }

    public static AudioMixer createDefault() {
        return create();
    }

    /**
     * 混音
     */
    public abstract byte[] mix(byte[][] rawAudios);

    private static class SimpleAudioMixer extends AudioMixer {

        @Override
        public byte[] mix(byte[][] audiodata) {
            if (null == audiodata || audiodata.length == 0) {
                return null;
            }
            // The result is written back into this first input array, so the caller's first track
            // is overwritten and returned.
            byte[] realdata = audiodata[0];//第一个音频的数据
            if (audiodata.length == 1) {
                return realdata;
            }
            // Every track must have the first track's byte length; any mismatch logs and returns
            // null.
            for (int iii = 0; iii < audiodata.length; iii++) {
                if (audiodata[iii].length != realdata.length) {
                    DebugLog.log("app", "column of the road of audio + " + iii + " is diffrent.");
                    return null;
                }
            }

            int volTol = audiodata.length;//音频路数
            int voliSiZe = realdata.length;//一路音频的长度
            short[][] sData = new short[volTol][voliSiZe / 2];
            for (int iii = 0; iii < volTol; iii++) {
                // With an odd byte length the last byte is skipped and stays as it was in the
                // first track.
                for (int jjj = 0; jjj + 1 < voliSiZe; jjj += 2) {
                    // Low byte first: bytes 0x10, 0xFF give 0xFF10, read as short -240.
                    sData[iii][jjj / 2] = (short) ((audiodata[iii][jjj] & 0xff) | (audiodata[iii][jjj + 1] & 0xff) << 8);
                }
            }
            short[] sMixData = new short[voliSiZe / 2];
            for (int jjj = 0; jjj < voliSiZe / 2; jjj++) {
                // Summed in an int so it cannot wrap; e.g. 30000 + 10000 = 40000 is clipped to
                // 32767 below.
                int mixVal = 0;
                for (int iii = 0; iii < volTol; iii++) {
                    mixVal += sData[iii][jjj];
                }
                // 防溢出
                if (mixVal > 32767) {
                    mixVal = 32767;
                }
                if (mixVal < -32768) {
                    mixVal = -32768;
                }
                sMixData[jjj] = (short) mixVal;
            }
            for (int iii = 0; iii < voliSiZe / 2; iii++) {
                realdata[iii * 2] = (byte) (sMixData[iii] & 0x00FF);
                realdata[iii * 2 + 1] = (byte) ((sMixData[iii] & 0xFF00) >> 8);
            }

            return realdata;
        }
    }
}
