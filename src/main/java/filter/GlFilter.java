package filter;

import android.content.Context;

import java.nio.FloatBuffer;

/**
 * A pass drawn onto the bound target; overlays add their own geometry in drawRandomRects.
 */
public class GlFilter extends glfilter.GlFilter {

    public GlFilter(Context context, String vertexShader, String fragmentShader) {
        super(context, vertexShader, fragmentShader);
    }

    public void drawFrame(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        draw(textureId, vertexBuffer, textureBuffer);
    }

    /** Overlay geometry drawn with this pass's program in use. */
    public void drawRandomRects() {
    }

    public void onResize(int width, int height) {
        setOutputSize(width, height);
    }
}
