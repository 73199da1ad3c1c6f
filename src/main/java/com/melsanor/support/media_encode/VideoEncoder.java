/*
 * Encodes frames drawn onto an input surface to H.264 and writes them to a MuxerWrapper. The
 * constructor configures and starts the codec, so callers render into getInputSurface, call
 * drainEncoder(false) to move ready output into the muxer, and drainEncoder(true) once at the end
 * to wait for end of stream. The first output-format change adds the track and prepares the muxer;
 * later data buffers are written with timestamps kept moving forward and reported to FrameListener
 * as time since the first frame. release stops the codec and releases the muxer.
 */
package com.melsanor.support.media_encode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

final class VideoEncoder {

    /* 要编码的参数 */
    private VideoParams params;
    /* 要编码的MediaCodec */
    private MediaCodec encoder;
    /* 编码后复写的接口 */
    private MuxerWrapper muxer;
    @NonNull
    private MediaCodec.BufferInfo bufferInfo;
    /* 视频编码完以后，是否已经启动了muxer */
    private boolean muxerStarted;
    private int trackIndex;
    /* 第一帧的时间戳 */
    private long startPresentationUs;
    private FrameListener listener;
    private long elapsedUs;
    private long lastPresentationUs;
    @NonNull
    private Surface inputSurface;

    public VideoEncoder(@NonNull VideoParams params, MuxerWrapper muxer,
                 FrameListener listener) throws IOException {
        this.startPresentationUs = 0;
        this.params = params;
        this.listener = listener;
        // 视频编码初始化
        this.bufferInfo = new MediaCodec.BufferInfo();
        // Odd sizes are rounded down to even, e.g. 1081 becomes 1080.
        int VIDEO_WIDTH = this.params.getWidth() % 2 == 0 ? this.params.getWidth() : this.params.getWidth() - 1;
        int VIDEO_HEIGHT = this.params.getHeight() % 2 == 0 ? this.params.getHeight() : this.params.getHeight() - 1;
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, VIDEO_WIDTH, VIDEO_HEIGHT);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, params.getBitrate());
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);

        // 1080p 及以上使用 Level 4，否则使用 Level 3.1
        int level = (VIDEO_WIDTH * VIDEO_HEIGHT) >= (1920 * 1080)
                ? 2048 : 512;
        int profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        format.setInteger(MediaFormat.KEY_PROFILE, profile);// CodecProfileLevel
        format.setInteger(MediaFormat.KEY_LEVEL, level);
        Log.d("VideoEncoder", "format: " + format);
        encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec requires the input surface to be created after configure and before start.
        inputSurface = encoder.createInputSurface();
        encoder.start();
        this.muxer = muxer;
        this.trackIndex = -1;
        this.muxerStarted = false;
    }

    private void updateTimestamps(MediaCodec.BufferInfo info) {
        this.lastPresentationUs = info.presentationTimeUs;
        // The first buffer's time becomes the origin and elapsedUs keeps its prior value for that
        // buffer; a zero timestamp leaves the origin unset until a nonzero one arrives.
        if (startPresentationUs == 0) {
            startPresentationUs = info.presentationTimeUs;
        } else {
            this.elapsedUs = info.presentationTimeUs - startPresentationUs;
        }
    }

    public void drainEncoder(boolean endOfStream) {
        Log.d("VideoEncoder", "drainEncoder(" + endOfStream + ")");
        // Each dequeue waits up to 10 ms.
        final int TIMEOUT_USEC = 10000;
        if (endOfStream) {
            Log.d("VideoEncoder", "sending EOS to encoder");
            encoder.signalEndOfInputStream();
        }
        ByteBuffer[] encoderOutputBuffers = encoder.getOutputBuffers();
        while (true) {
            int encoderStatus = encoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet
                if (!endOfStream) {
                    // Without end of stream, draining returns as soon as no output is ready; with
                    // it, polling continues until the end-of-stream buffer.
                    break;      // out of while
                } else {
                    Log.d("VideoEncoder", "no output available, spinning to await EOS");
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // not expected for an encoder
                encoderOutputBuffers = encoder.getOutputBuffers();
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // should happen before receiving buffers, and should only happen once
                if (muxerStarted) {
                    throw new RuntimeException("format changed twice");
                }
                // The track is added only here and the muxer prepared right after, which is why
                // data arriving earlier throws.
                MediaFormat newFormat = encoder.getOutputFormat();
                Log.d("VideoEncoder", "encoder output format changed: " +
                        newFormat.getString(MediaFormat.KEY_MIME));
                trackIndex = muxer.addTrack(newFormat);
                muxer.prepare();
                muxerStarted = true;
            } else if (encoderStatus < 0) {
                // let's ignore it
                Log.w("VideoEncoder", "unexpected result from encoder.dequeueOutputBuffer: " +
                        encoderStatus);
            } else { // encoderStatus >= 0
                ByteBuffer encoderOutputBuffer = encoderOutputBuffers[encoderStatus];
                if (encoderOutputBuffer == null) {
                    throw new RuntimeException("encoderOutputBuffer " + encoderStatus +
                            " was null");
                }
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The codec config data was pulled out and fed to the muxer when we got
                    // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
                    Log.d("VideoEncoder", "ignoring BUFFER_FLAG_CODEC_CONFIG");
                    // Zeroing size skips the write, but the buffer is still released below.
                    bufferInfo.size = 0;
                }
                if (bufferInfo.size != 0) {
                    if (!muxerStarted) {
                        throw new RuntimeException("muxer hasn't started");
                    }
                    // Backward timestamps are pushed 10 ms past the last one, so last 1000000 and
                    // new 990000 gives 1010000; the check is skipped until a nonzero time has been
                    // written.
                    if (lastPresentationUs > 0) {
                        if (bufferInfo.presentationTimeUs < lastPresentationUs) {
                            bufferInfo.presentationTimeUs = lastPresentationUs + 10 * 1000;// 10ms
                        }
                    }
                    updateTimestamps(bufferInfo);
                    // adjust the ByteBuffer values to match BufferInfo (not needed?)
                    ((Buffer) encoderOutputBuffer).position(bufferInfo.offset);
                    ((Buffer) encoderOutputBuffer).limit(bufferInfo.offset + bufferInfo.size);
                    muxer.writeSampleData(trackIndex, encoderOutputBuffer, bufferInfo);
                    Log.d("VideoEncoder", "sent " + bufferInfo.size + " bytes to muxer, ts=" +
                            bufferInfo.presentationTimeUs);
                    if (listener != null) {
                        listener.onFrameEncoded(elapsedUs);
                    }
                }
                // Every dequeued buffer returns to the codec, written or not; false because output
                // goes to the muxer, not a surface.
                encoder.releaseOutputBuffer(encoderStatus, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (!endOfStream) {
                        Log.w("VideoEncoder", "reached end of stream unexpectedly");
                    } else {
                        Log.d("VideoEncoder", "end of stream reached");
                    }
                    break;      // out of while
                }
            }
        }
    }

    /**
     * Microseconds between the first frame and the latest written one.
     */
    public long getElapsedUs() {
        return elapsedUs;
    }

    public Surface getInputSurface() {
        return this.inputSurface;
    }

    public VideoParams getParams() {
        return params;
    }

    /**
     * Releases encoder resources.
     */
    public void release() {
        Log.d("VideoEncoder", "releasing encoder objects");
        // Fields are nulled so a second release does nothing; the muxer is released along with the
        // codec.
        if (encoder != null) {
            encoder.stop();
            encoder.release();
            encoder = null;
        }
        if (muxer != null) {
            muxer.release();
            muxer = null;
        }
    }

    public interface FrameListener {

        void onFrameEncoded(long timeUs);

    }

}
