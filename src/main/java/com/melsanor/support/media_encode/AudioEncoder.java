/*
 * Encodes 16-bit PCM audio to AAC with a MediaCodec and writes the coded frames into a
 * MuxerWrapper. Calls run in this order: setMaxInputSize if needed, start, encode for each chunk,
 * encode with a negative size to end the stream, then stop. The muxer track is added and the muxer
 * prepared only when the codec first reports its output format during encode. That prepare can
 * block until the other track is ready, and MuxerWrapper drops samples written before the muxer
 * starts.
 */
package com.melsanor.support.media_encode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * The encoder for audio
 */
public class AudioEncoder {
    private MediaCodec codec;
    private MediaFormat format;
    private MediaCodec.BufferInfo bufferInfo;
    private MuxerWrapper muxer;
    private int trackIndex;

    private ByteBuffer[] inputBuffers;
    private ByteBuffer[] outputBuffers;

    private final int sampleRate;
    private final int channelCount;
    private final int bitrate;

    /**
     * Used as KEY_MAX_INPUT_SIZE when start configures the codec, so setMaxInputSize only counts
     * if called before start.
     */
    private int maxInputSize = 8192;
    /**
     * Running byte total since start; the next chunk's timestamp is derived from it.
     */
    private int bytesQueued;
    private long presentationTimeUs;

    public AudioEncoder(AudioParams params, int channelCount, MuxerWrapper muxer) {
        this.bitrate = params.getBitrate();
        this.sampleRate = params.getSampleRate();
        this.channelCount = channelCount;
        this.muxer = muxer;
    }

    /**
     * Blocks until an input buffer frees up; size < 0 queues an empty end-of-stream buffer without
     * advancing time. It then drains every ready output (after end of stream, all output up to
     * its end) before returning.
     */
    public void encode(byte[] data, int size) {
        int index = codec.dequeueInputBuffer(-1);
        if (index >= 0) {
            ByteBuffer byteBuffer = inputBuffers[index];
            byteBuffer.clear();
            if (size < 0) {
                codec.queueInputBuffer(index, 0, 0, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            } else {
                bytesQueued += size;

                byteBuffer.put(data, 0, size);

                codec.queueInputBuffer(index, 0, size, presentationTimeUs, 0);

                // The next chunk's timestamp is the number of frames queued so far over the sample
                // rate, and the first chunk goes in at 0. For 44100 Hz stereo after 4096 bytes:
                // 4096/2/2 = 1024 frames, and 1000000*1024/44100 = 23219 us.
                presentationTimeUs = 1000000L * (bytesQueued / channelCount / 2) / sampleRate;
                Log.d("AudioEncoder", "encodePCM: presentationUs："+presentationTimeUs+", s: "+ presentationTimeUs/1000000f);
            }
        }


        boolean flag = false;
        while (!flag) {
            // After end of stream, waits for the codec to hand out what it still holds.
            index = codec.dequeueOutputBuffer(bufferInfo, size < 0 ? 10000 : 0);
            if (index >= 0) {
                ByteBuffer byteBuffer = outputBuffers[index];

                byteBuffer.position(bufferInfo.offset);
                byteBuffer.limit(bufferInfo.offset + bufferInfo.size);

                // Codec-config buffers that carry data are released without being written, so only
                // coded frames reach the muxer.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0 && bufferInfo.size != 0) {
                    codec.releaseOutputBuffer(index, false);
                    continue;
                }

                muxer.writeSampleData(trackIndex, outputBuffers[index], bufferInfo);
                codec.releaseOutputBuffer(index, false);
                flag = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;

            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // On the first output format the track is added and the muxer prepared; in
                // ref-counted mode this waits for the other track.
                format = codec.getOutputFormat();
                trackIndex = muxer.addTrack(format);
                muxer.prepare();
            } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // With live input, having no ready output ends the drain. After end of stream,
                // polling continues until the end-of-stream buffer is written.
                flag = size >= 0;
            }
        }
    }

    public long getPresentationTimeUs() {
        return presentationTimeUs;
    }

    /**
     * Resets bytesQueued and presentationTimeUs, so timestamps restart at 0 on each start.
     */
    public void start() throws Exception {

        format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channelCount);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, this.bitrate);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, maxInputSize);

        codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);

        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();

        inputBuffers = codec.getInputBuffers();
        outputBuffers = codec.getOutputBuffers();

        bufferInfo = new MediaCodec.BufferInfo();

        bytesQueued = 0;
        presentationTimeUs = 0L;
    }

    /**
     * The codec is released before the muxer; in ref-counted mode the muxer file is stopped only
     * after both tracks have released. Exceptions are printed, not thrown.
     */
    public void stop() {
        try {
            if (codec != null) {
                codec.stop();
                codec.release();
                codec = null;
            }
            if (muxer != null) {
                muxer.release();
                muxer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setMaxInputSize(int maxInputSize) {
        this.maxInputSize = maxInputSize;
    }
}
