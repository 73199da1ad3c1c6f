package ux;

import java.nio.FloatBuffer;

import rx.BaseFilter;
import xw.GlFilter;

/**
 * Puts one GL pass into the camera's filter chain: the pass is set up on the GL thread at the
 * first size change and draws at the frame size.
 */
public class FilterItemWrapper extends BaseFilter {

    private final GlFilter filter;
    private boolean initialized;

    public FilterItemWrapper(GlFilter filter) {
        this.filter = filter;
    }

    public GlFilter getFilter() {
        return filter;
    }

    @Override
    public void onSizeChanged(int width, int height, boolean isPic) {
        super.onSizeChanged(width, height, isPic);
        if (!initialized) {
            filter.init();
            initialized = true;
        }
        filter.setInputSize(width, height);
        filter.onOutputSizeChanged(width, height);
    }

    @Override
    public void draw(int texture, int fbo, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        filter.drawTo(texture, fbo, cubeBuffer, textureBuffer);
    }

    @Override
    public void release() {
        super.release();
        filter.release();
        initialized = false;
    }
}
