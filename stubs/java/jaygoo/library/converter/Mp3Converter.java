// Stand-in for jaygoo's Mp3Converter (not served): its native LAME encoder is not rebuilt, so the
// work is handed on to jump3r (de.sciss:jump3r), LAME ported to Java. convertMp3 reads the input as
// 16-bit little-endian PCM of init's sample rate and channels (a WAV file from its "data" chunk on),
// encodes it at init's output sample rate, bit rate (kbps) and quality and writes the MP3;
// getConvertBytes counts the input bytes read, and is -1 once the MP3 is written (as the library
// reports done); an input that can't be read leaves it at 0.
package jaygoo.library.converter;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;

public final class Mp3Converter {
    private static int inSampleRate, channel, inBitRate, outSampleRate, outBitRate, quality;
    private static volatile long convertBytes;

    private Mp3Converter() {
    }

    public static void init(int inSampleRate, int channel, int inBitRate, int outSampleRate, int outBitRate, int quality) {
        Mp3Converter.inSampleRate = inSampleRate;
        Mp3Converter.channel = channel;
        Mp3Converter.inBitRate = inBitRate;
        Mp3Converter.outSampleRate = outSampleRate;
        Mp3Converter.outBitRate = outBitRate;
        Mp3Converter.quality = quality;
        convertBytes = 0;
    }

    public static void convertMp3(String inputPath, String mp3Path) {
        convertBytes = 0;
        Map<String, Object> settings = Map.of(LameEncoder.P_BITRATE, outBitRate, LameEncoder.P_QUALITY, quality);
        LameEncoder encoder = new LameEncoder(new AudioFormat(inSampleRate, inBitRate, channel, true, false),
                new AudioFormat(LameEncoder.MPEG1L3, outSampleRate, AudioSystem.NOT_SPECIFIED, channel,
                        AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false, settings));
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(inputPath)));
             OutputStream out = new FileOutputStream(mp3Path)) {
            skipWavHeader(in);
            byte[] pcm = new byte[encoder.getPCMBufferSize()];
            byte[] mp3 = new byte[encoder.getMP3BufferSize()];
            int read;
            while ((read = in.readNBytes(pcm, 0, pcm.length)) > 0) {
                out.write(mp3, 0, encoder.encodeBuffer(pcm, 0, read, mp3));
                convertBytes += read;
            }
            out.write(mp3, 0, encoder.encodeFinish(mp3));
            convertBytes = -1;
        } catch (IOException e) {
            convertBytes = 0;
        } finally {
            encoder.close();
        }
    }

    public static long getConvertBytes() {
        return convertBytes;
    }

    /** Leaves a RIFF/WAVE stream at its first sample; any other stream at its start. */
    private static void skipWavHeader(DataInputStream in) throws IOException {
        byte[] id = new byte[4];
        in.mark(id.length);
        if (in.readNBytes(id, 0, id.length) < id.length || !"RIFF".equals(new String(id, "US-ASCII"))) {
            in.reset();
            return;
        }
        in.skipBytes(8);
        do {
            in.readFully(id);
            int size = Integer.reverseBytes(in.readInt());
            if ("data".equals(new String(id, "US-ASCII"))) {
                return;
            }
            in.skipBytes(size + (size & 1));
        } while (true);
    }
}
