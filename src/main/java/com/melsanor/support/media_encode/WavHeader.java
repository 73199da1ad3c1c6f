/*
 * Builds the fixed 44-byte RIFF/WAVE header for PCM audio at 16 kHz, mono, 16-bit. getHeaderBytes
 * derives the two size fields from the stored length and passes them to buildHeader. buildHeader
 * writes every multi-byte field low byte first (little-endian).
 */
package com.melsanor.support.media_encode;

public class WavHeader {

    private long pcmDataLength;

    WavHeader(long pcmDataLength) {
        this.pcmDataLength = pcmDataLength;
    }

    /**
     * Each multi-byte field is written by shifting and masking with 0xff, so only the low 32 bits
     * of each long are kept. The channel count and block align each take one byte, with the high
     * byte fixed at zero.
     */
    private byte[] buildHeader(long dataSize, long waveSize, long sampleRate, int channels, long audioBitRate, byte bitNum) {
        return new byte[]{
                'R',
                'I',
                'F',
                'F',
                (byte) (waveSize & 0xff),
                (byte) ((waveSize >> 8) & 0xff),
                (byte) ((waveSize >> 16) & 0xff),
                (byte) ((waveSize >> 24) & 0xff),
                'W',
                'A',
                'V',
                'E',
                'f',
                'm',
                't',
                ' ',
                // fmt chunk size: 16
                16,
                0,
                0,
                0,
                // audio format: PCM
                1,
                0,
                (byte) channels,
                (byte) (0x00),
                (byte) (sampleRate & 0xff),
                (byte) ((sampleRate >> 8) & 0xff),
                (byte) ((sampleRate >> 16) & 0xff),
                (byte) ((sampleRate >> 24) & 0xff),
                (byte) (audioBitRate & 0xff),
                (byte) ((audioBitRate >> 8) & 0xff),
                (byte) ((audioBitRate >> 16) & 0xff),
                (byte) ((audioBitRate >> 24) & 0xff),
                (byte) (channels * (bitNum / 8)),
                (byte) (0x00),
                bitNum,
                (byte) (0x00),
                'd',
                'a',
                't',
                'a',
                (byte) (dataSize & 0xff),
                (byte) ((dataSize >> 8) & 0xff),
                (byte) ((dataSize >> 16) & 0xff),
                (byte) ((dataSize >> 24) & 0xff)
        };
    }

    public byte[] getHeaderBytes() {
        // The stored length is treated as the whole file length, including this 44-byte header.
        // For example, 1044 gives a data size of 1000 and a RIFF size of 1036.
        long dataSize = pcmDataLength - 44;
        long size = pcmDataLength - 8;
        // The byte rate 320 * 100 = 32000 equals 16000 samples/s × 1 channel × 2 bytes. The block
        // align computed in buildHeader is 1 × (16 / 8) = 2.
        return buildHeader(dataSize, size, 16000, 1, 320 * 100, (byte) 16);
    }
}
