// Stand-in for jaygoo's Mp3Converter (not served): its native LAME encoder is not rebuilt, so no
// conversion happens and getConvertBytes reports 0 bytes converted.
package jaygoo.library.converter;

public final class Mp3Converter {
    private static long convertBytes;

    private Mp3Converter() {
    }

    public static void init(int inSampleRate, int channel, int inBitRate, int outSampleRate, int outBitRate, int quality) {
        convertBytes = 0;
    }

    public static void convertMp3(String inputPath, String mp3Path) {
        convertBytes = 0;
    }

    public static long getConvertBytes() {
        return convertBytes;
    }
}
