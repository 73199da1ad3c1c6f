/*
 * Reads a WAVE file's sample rate, channel count, bit depth and data length by walking its RIFF
 * chunks with little-endian reads, then turns them into a playing time. parse first checks the
 * RIFF and WAVE tags, then visits chunk headers in file order: "fmt " fills the three format
 * fields, and "data" records its byte count. parse returns as soon as a data chunk follows a fmt
 * chunk. getDuration divides the data length by the byte rate.
 */
package uc;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Format and length of a RIFF/WAVE file, read from its "fmt " and "data" chunks.
 */
public class WavHeader {
    private int sampleRate;
    private int channels;
    private int bitsPerSample;
    private long dataSize;

    public static WavHeader parse(File file) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            byte[] id = new byte[4];
            raf.readFully(id);
            if (!"RIFF".equals(new String(id, "US-ASCII"))) {
                throw new IOException("not a RIFF file");
            }
            // Skips the RIFF size field; the chunk loop is bounded by the real file length
            // instead.
            raf.skipBytes(4);
            raf.readFully(id);
            if (!"WAVE".equals(new String(id, "US-ASCII"))) {
                throw new IOException("not a WAVE file");
            }
            WavHeader header = new WavHeader();
            boolean hasFmt = false;
            // A chunk header needs 8 bytes, so a shorter tail ends the walk.
            while (raf.getFilePointer() + 8 <= raf.length()) {
                raf.readFully(id);
                String chunk = new String(id, "US-ASCII");
                long size = Integer.reverseBytes(raf.readInt()) & 0xffffffffL;
                // Chunks are padded to even length: a 15-byte chunk is followed by the next header
                // 16 bytes on.
                long next = raf.getFilePointer() + size + (size & 1);
                if ("fmt ".equals(chunk)) {
                    raf.skipBytes(2);
                    header.channels = Short.reverseBytes(raf.readShort());
                    header.sampleRate = Integer.reverseBytes(raf.readInt());
                    // Skips the byte rate (4 bytes) and block align (2 bytes) to reach the bit
                    // depth.
                    raf.skipBytes(6);
                    header.bitsPerSample = Short.reverseBytes(raf.readShort());
                    hasFmt = true;
                } else if ("data".equals(chunk)) {
                    // Clipped to the bytes actually present, so a truncated file reports only what
                    // it holds.
                    header.dataSize = Math.min(size, raf.length() - raf.getFilePointer());
                    // If data comes before fmt, the walk goes on until fmt is found.
                    if (hasFmt) {
                        return header;
                    }
                }
                raf.seek(next);
            }
            // With fmt but no data chunk, dataSize stays 0 and the duration is 0.
            if (!hasFmt) {
                throw new IOException("no fmt chunk");
            }
            return header;
        }
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public int getBitsPerSample() {
        return bitsPerSample;
    }

    /** Playing time of the data chunk in milliseconds. */
    public int getDuration() {
        // 44100 Hz, 2 channels and 16 bits give 176400 bytes per second, so 1764000 data bytes
        // make 10000 ms; the long arithmetic keeps large products from overflowing.
        long bytesPerSecond = (long) sampleRate * channels * bitsPerSample / 8;
        return bytesPerSecond == 0 ? 0 : (int) (dataSize * 1000 / bytesPerSecond);
    }
}
