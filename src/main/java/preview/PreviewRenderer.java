/*
 * Every GL call runs on the one handler thread made in prepare, so the public methods only post
 * work there; prepare must come first, because post does nothing without a handler. drawFrame uses
 * the window surface when one exists and the offscreen one otherwise, so frames keep being taken
 * and sent to the host with no preview on screen. release queues the teardown and then quits the
 * thread safely, so work queued earlier still runs.
 */
package preview;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import java.nio.FloatBuffer;

import app.recording.RecordingHost;
import app.gpu.filter.OesFilter;
import egl.EglCore;
import egl.WindowSurface;
import glutil.GlCoords;
import texture.TextureUtil;

/**
 * Camera preview renderer on its own GL thread: the camera's SurfaceTexture is attached to an OES
 * texture of this context, each new camera frame is drawn onto the preview surface (a TextureView's
 * SurfaceTexture) and handed to the host with its timestamp for encoding. The context is shared
 * with the encoder through bindSharedContext.
 */
public class PreviewRenderer {
    private static final String TAG = "PreviewRenderer";

    private final RecordingHost host;
    private final float[] textureMatrix = new float[16];
    private HandlerThread thread;
    private Handler handler;
    private EglCore eglCore;
    private EGLSurface offscreenSurface;
    private WindowSurface windowSurface;
    private OesFilter filter;
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;
    /**
     * -1 means no texture has been generated yet or it has already been deleted.
     */
    private int oesTexture = -1;
    private SurfaceTexture cameraTexture;
    private int surfaceWidth;
    private int surfaceHeight;
    private int previewWidth;
    private int previewHeight;
    /**
     * Volatile because onPause and setCameraTexture write it on the caller's thread while
     * requestRender reads it before posting.
     */
    private volatile boolean paused;

    public PreviewRenderer(RecordingHost host) {
        this.host = host;
    }

    public void prepare() {
        // A second call while the thread exists does nothing; after release clears the thread, a
        // new call builds a fresh thread and context.
        if (thread != null) {
            return;
        }
        thread = new HandlerThread(TAG);
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.post(() -> {
            eglCore = new EglCore(null, EglCore.FLAG_RECORDABLE);
            // A context must be bound to a surface to be made current, and the 1x1 pbuffer allows
            // that before any window exists.
            offscreenSurface = eglCore.createOffscreenSurface(1, 1);
            eglCore.makeCurrent(offscreenSurface);
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            oesTexture = textures[0];
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTexture);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            filter = new OesFilter(host.getContext());
            vertexBuffer = TextureUtil.createFloatBuffer(GlCoords.VERTEX_COORDS);
            textureBuffer = TextureUtil.createFloatBuffer(GlCoords.TEXTURE_COORDS);
            // Runs after makeCurrent so that eglGetCurrentContext returns this context for the
            // host to share with the encoder.
            host.bindSharedContext(EGL14.eglGetCurrentContext());
        });
    }

    /** Size of the camera frames. */
    public void setBufferSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    /** The camera's frames arrive in this SurfaceTexture (created detached); it is attached here. */
    public void setCameraTexture(SurfaceTexture texture) {
        paused = false;
        post(() -> {
            // Passing the same texture again leaves it attached instead of detaching and
            // re-attaching it.
            if (cameraTexture == texture) {
                return;
            }
            if (cameraTexture != null) {
                // The texture name can back only one SurfaceTexture, so the previous one is
                // detached before the new one takes it.
                cameraTexture.detachFromGLContext();
            }
            try {
                texture.attachToGLContext(oesTexture);
                cameraTexture = texture;
            } catch (RuntimeException e) {
                Log.e(TAG, "attach camera texture: " + e.getMessage());
            }
        });
    }

    /** The preview's output surface. */
    public void onSurfaceCreated(SurfaceTexture output) {
        post(() -> {
            // Any earlier window surface is released first, so only one window surface is held for
            // the output.
            releaseWindow();
            windowSurface = new WindowSurface(eglCore, new Surface(output), true);
        });
    }

    public void onSurfaceChanged(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    public void onSurfaceDestroyed() {
        post(this::releaseWindow);
    }

    /** A new camera frame is ready. */
    public void requestRender() {
        // While paused, frame notices are dropped here and never reach the GL thread.
        if (!paused) {
            post(this::drawFrame);
        }
    }

    public void onPause() {
        paused = true;
    }

    public void release() {
        if (thread == null) {
            return;
        }
        post(() -> {
            releaseWindow();
            if (cameraTexture != null) {
                cameraTexture.detachFromGLContext();
                cameraTexture = null;
            }
            if (filter != null) {
                filter.release();
                filter = null;
            }
            if (oesTexture != -1) {
                GLES20.glDeleteTextures(1, new int[]{oesTexture}, 0);
                oesTexture = -1;
            }
            if (eglCore != null) {
                eglCore.releaseSurface(offscreenSurface);
                eglCore.release();
                eglCore = null;
            }
        });
        // quitSafely lets the teardown posted above, and anything queued before it, run before the
        // looper stops.
        thread.quitSafely();
        // With thread null, later posts and a second release do nothing.
        thread = null;
    }

    private void post(Runnable runnable) {
        if (handler != null && thread != null) {
            handler.post(runnable);
        }
    }

    private void releaseWindow() {
        if (windowSurface != null) {
            windowSurface.release();
            windowSurface = null;
        }
    }

    private void drawFrame() {
        // Before a camera texture is attached, or after teardown, there is nothing to draw from.
        if (cameraTexture == null || eglCore == null) {
            return;
        }
        if (windowSurface != null) {
            windowSurface.makeCurrent();
        } else {
            eglCore.makeCurrent(offscreenSurface);
        }
        // Taking the newest frame here lets the camera deliver the next one; the transform matrix
        // read next belongs to that frame.
        cameraTexture.updateTexImage();
        cameraTexture.getTransformMatrix(textureMatrix);
        if (windowSurface != null) {
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            filter.setTextureTransform(textureMatrix);
            // Until onSurfaceChanged reports a size above 0, the camera frame size from
            // setBufferSize is used as the output size.
            filter.setOutputSize(surfaceWidth > 0 ? surfaceWidth : previewWidth, surfaceHeight > 0 ? surfaceHeight : previewHeight);
            filter.draw(oesTexture, vertexBuffer, textureBuffer);
            windowSurface.swapBuffers();
        }
        // The host gets every frame taken here, with its timestamp, whether or not it was drawn to
        // the screen.
        host.onEncodeFrame(oesTexture, cameraTexture.getTimestamp());
    }
}
