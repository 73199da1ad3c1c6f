/*
 * Scales 16-bit PCM sample pairs by a volume factor with clamping, and supplies the default mixer
 * that AudioPlayer uses.
 */
package audioplayer;

import audio.mix.AudioMixer;
import audio.mix.PcmByteUtils;

/**
 * 音量处理工具类
 */
public class AudioVolumeUtil {

    /**
     * 调节音量
     *
     * @param pcmData PCM 数据
     * @param volume  音量（范围 0.0f - 1.0f）
     * @return 调整后的 PCM 数据
     */
    public static byte[] scaleVolume(byte[] pcmData, float volume) {
        // 如果音量为 0，则直接返回相同长度的空字节数组
        if (volume <= 0f) {
            // A volume of 0 or below gives silence of the same length, and 1 or above returns the
            // input array itself.
            return new byte[pcmData.length];
        }

        // 如果音量为 1，则直接返回原音数据
        if (volume >= 1f) {
            return pcmData;
        }

        // Scales the array in place, two bytes per sample, with index i+1 as the high byte. An odd
        // length reads past the end.
        for (int i = 0; i < pcmData.length; i += 2) {
            int h = pcmData[i + 1];
            int l = pcmData[i];
            // 相同音量下，得到音量减小的shortPCM数据
            h = (int) (PcmByteUtils.toShort((byte) h, (byte) l) * volume);

            // 超出音量最大值（溢出），音源数值置成最大值
            if (h > 32767) {
                h = 32767;
            }
            if (h < -32768) {
                h = -32768;
            }
            // 将shortPCM转换为byte数据
            byte[] data = PcmByteUtils.toBytes((short) h);
            pcmData[i + 1] = data[0];
            pcmData[i] = data[1];
        }

        return pcmData;
    }

    /**
     * 获取混音器
     */
    public static AudioMixer getMixer() {
        return AudioMixer.createDefault();
    }
}
