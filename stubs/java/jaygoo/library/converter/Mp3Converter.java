// Stand-in for jaygoo's Mp3Converter (not served): its native LAME encoder is not rebuilt, so
// convertMp3 encodes nothing: it copies the input file to the MP3 path as it is (the audio stays in
// its input format, e.g. PCM or WAV, under the .mp3 name) and then reports the conversion finished
// (getConvertBytes -1, as the library does when done); a missing input reports 0 bytes converted.
package jaygoo.library.converter;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public final class Mp3Converter {
    private static long convertBytes;

    private Mp3Converter() {
    }

    public static void init(int inSampleRate, int channel, int inBitRate, int outSampleRate, int outBitRate, int quality) {
        convertBytes = 0;
    }

    public static void convertMp3(String inputPath, String mp3Path) {
        convertBytes = 0;
        try {
            Files.copy(Paths.get(inputPath), Paths.get(mp3Path), StandardCopyOption.REPLACE_EXISTING);
            convertBytes = -1;
        } catch (IOException e) {
            convertBytes = 0;
        }
    }

    public static long getConvertBytes() {
        return convertBytes;
    }
}
