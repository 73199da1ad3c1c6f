/*
 * Signals that a SurfaceTexture has a new frame; the camera engine answers by requesting a render.
 */
package app.camera.callback;

import android.graphics.SurfaceTexture;

public interface FrameAvailableListener {
    void onFrameAvailable(SurfaceTexture surfaceTexture);
}
