/*
 * Operations that RenderHandler dispatches to its target: attaching a surface, resizing, drawing a
 * frame and releasing.
 */
package app.texture.render;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public interface RenderTarget {

    void setSurfaceTexture(SurfaceTexture st);

    void setSurface(Surface surface);

    void onSizeChanged(int width, int height);

    void onDrawFrame();

    void release();
}
