package gpu;

import android.content.Context;

import java.nio.FloatBuffer;

/**
 * A pass whose work is processFrame: drawing to a texture and drawing in place both go through
 * processFrame / processFrameInPlace, so a multi-pass subclass overrides only those.
 */
public class GlFilter extends glfilter.GlFilter {

    public GlFilter(Context context) {
        super(context);
    }

    public GlFilter(Context context, String vertexShader, String fragmentShader) {
        super(context, vertexShader, fragmentShader);
    }

    /** Sizes reach a multi-pass subclass through onSizeChanged / onOutputSizeChanged. */
    @Override
    public void setInputSize(int width, int height) {
        onSizeChanged(width, height);
    }

    @Override
    public void setOutputSize(int width, int height) {
        onOutputSizeChanged(width, height);
    }

    @Override
    public int processFrame(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        return super.drawToTexture(textureId, vertexBuffer, textureBuffer);
    }

    @Override
    public boolean processFrameInPlace(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        return super.draw(textureId, vertexBuffer, textureBuffer);
    }

    @Override
    public int drawToTexture(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        return processFrame(textureId, vertexBuffer, textureBuffer);
    }

    @Override
    public boolean draw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        return processFrameInPlace(textureId, vertexBuffer, textureBuffer);
    }
}
