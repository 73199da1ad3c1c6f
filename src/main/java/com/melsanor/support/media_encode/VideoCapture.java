package com.melsanor.support.media_encode;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.nio.FloatBuffer;

import app.gpu.filter.OesFilter;
import egl.EglCore;
import egl.WindowSurface;
import glutil.GlCoords;
import texture.TextureUtil;

/**
 * Video track of a recording: on its own thread, with a GL context shared with the camera's
 * (VideoParams.getEglContext), each fed camera texture (OES, with its SurfaceTexture matrix) is
 * drawn onto the H.264 encoder's input surface at the frame's timestamp.
 */
public class VideoCapture implements VideoEncoder.FrameListener {
    private static final String TAG = "VideoCapture";

    private final Context context;
    private EncoderCallback callback;
    private HandlerThread thread;
    private Handler handler;
    private VideoParams params;
    private MuxerWrapper muxer;
    private VideoEncoder encoder;
    private EglCore eglCore;
    private WindowSurface surface;
    private OesFilter filter;
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;
    private volatile boolean ready;

    public VideoCapture(Context context) {
        this.context = context;
    }

    public void setCallback(EncoderCallback callback) {
        this.callback = callback;
    }

    public boolean isReady() {
        return ready;
    }

    /** Starts the encoder thread; recordings run on it until release of the process. */
    public void prepare() {
        if (thread == null) {
            thread = new HandlerThread(TAG);
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public void configure(VideoParams params, MuxerWrapper muxer) {
        this.params = params;
        this.muxer = muxer;
    }

    public void start() {
        prepare();
        final VideoParams videoParams = params;
        final MuxerWrapper videoMuxer = muxer;
        handler.post(() -> {
            try {
                encoder = new VideoEncoder(videoParams, videoMuxer, this);
                eglCore = new EglCore(videoParams.getEglContext(), EglCore.FLAG_RECORDABLE);
                surface = new WindowSurface(eglCore, encoder.getInputSurface(), true);
                surface.makeCurrent();
                filter = new OesFilter(context);
                filter.setOutputSize(videoParams.getWidth(), videoParams.getHeight());
                vertexBuffer = TextureUtil.createFloatBuffer(GlCoords.VERTEX_COORDS);
                textureBuffer = TextureUtil.createFloatBuffer(GlCoords.TEXTURE_COORDS);
                ready = true;
                if (callback != null) {
                    callback.onTrackStart(MediaType.VIDEO);
                    callback.onSegmentStart(new RecordInfo(videoParams.getTitle(), 0, MediaType.VIDEO));
                }
            } catch (Exception e) {
                Log.e(TAG, "start: " + e.getMessage());
                // An encoder that never came up leaves the shared muxer, so the audio track does
                // not wait for this one.
                if (encoder == null) {
                    videoMuxer.release();
                }
                releaseEncoder();
                if (callback != null) {
                    callback.onEncodeFinished();
                }
            }
        });
    }

    /**
     * Queues one camera frame; ignored until the encoder is set up. timestamp is the
     * SurfaceTexture's, in nanoseconds.
     */
    public void feedFrame(int textureId, long timestamp, float[] transform) {
        if (!ready) {
            return;
        }
        final float[] matrix = transform != null ? transform.clone() : null;
        handler.post(() -> {
            if (!ready) {
                return;
            }
            surface.makeCurrent();
            filter.setTextureTransform(matrix);
            filter.draw(textureId, vertexBuffer, textureBuffer);
            surface.setPresentationTime(timestamp);
            surface.swapBuffers();
            encoder.drainEncoder(false);
        });
    }

    public void stop() {
        if (handler == null) {
            return;
        }
        handler.post(() -> {
            if (!ready) {
                return;
            }
            ready = false;
            encoder.drainEncoder(true);
            long durationMs = encoder.getElapsedUs() / 1000;
            String title = encoder.getParams().getTitle();
            releaseEncoder();
            if (callback != null) {
                // The closed file is handed on as the track's segment.
                callback.onSegmentStart(new RecordInfo(title, durationMs, MediaType.VIDEO));
                callback.onEncodeFinished();
            }
        });
    }

    @Override
    public void onFrameEncoded(long timeUs) {
        if (callback != null) {
            callback.onTrackProgress(MediaType.VIDEO, timeUs / 1000);
        }
    }

    private void releaseEncoder() {
        ready = false;
        if (filter != null) {
            filter.release();
            filter = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
        if (encoder != null) {
            encoder.release();
            encoder = null;
        }
    }
}
