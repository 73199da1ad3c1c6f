/*
 * Wraps PreviewRenderer for the camera engine. A RecordingHost built in the constructor hands the
 * engine the shared EGL context, each frame to encode and its Context. Each public method is a
 * one-line forward to a PreviewRenderer call under another name.
 */
package app.camera.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;

import androidx.annotation.NonNull;

import app.camera.engine.CameraBusinessEngine;
import app.recording.RecordingHost;
import preview.PreviewRenderer;

/**
 * The camera engine's preview renderer: a PreviewRenderer whose shared context and frames go to
 * the engine (onSharedContextBound, onFrame), under the names the engine calls.
 */
public class CameraRenderer extends PreviewRenderer {

    public CameraRenderer(CameraBusinessEngine engine) {
        // The host is built from the constructor argument alone, before the superclass runs, and
        // holds the engine rather than this renderer.
        super(new RecordingHost() {
            @Override
            public void bindSharedContext(EGLContext shareContext) {
                engine.onSharedContextBound(shareContext);
            }

            @Override
            public void onEncodeFrame(int texture, long timestamp) {
                // Each frame reaches the engine as a texture id with its timestamp; no pixel data
                // is copied here.
                engine.onFrame(texture, timestamp);
            }

            @NonNull
            @Override
            public Context getContext() {
                return engine.getContext();
            }
        });
    }

    /**
     * init, setPreviewSize and updateTexture map to prepare, setBufferSize and setCameraTexture.
     * The surface methods below map to PreviewRenderer's surface lifecycle calls.
     */
    public void init() {
        prepare();
    }

    public void setPreviewSize(int width, int height) {
        setBufferSize(width, height);
    }

    public void updateTexture(SurfaceTexture texture) {
        setCameraTexture(texture);
    }

    public void setSurfaceTexture(SurfaceTexture surface) {
        onSurfaceCreated(surface);
    }

    public void setSurfaceSize(int width, int height) {
        onSurfaceChanged(width, height);
    }

    public void releaseSurface() {
        onSurfaceDestroyed();
    }
}
