package rx;

import java.nio.FloatBuffer;

/**
 * One step of the camera's hardware filter chain: draws a texture into a framebuffer (0 = the
 * preview surface) at the frame size given by onSizeChanged.
 */
public abstract class BaseFilter {

    protected int width;
    protected int height;
    /** Whether the frames are still pictures rather than camera frames. */
    protected boolean isPicture;
    /** Camera direction / rotation flags of the current frames. */
    protected int directionFlag;

    public abstract void draw(int texture, int fbo, FloatBuffer cubeBuffer, FloatBuffer textureBuffer);

    public void onSizeChanged(int width, int height, boolean isPic) {
        this.width = width;
        this.height = height;
        this.isPicture = isPic;
    }

    public void setParameter(int directionFlag) {
        this.directionFlag = directionFlag;
    }

    public void release() {
    }
}
