package app.request;

import android.content.Context;

import java.nio.FloatBuffer;

/**
 * A render pass (shaders given as source); drawFrame draws onto the bound target.
 */
public class GlFilter extends xw.GlFilter {

    public GlFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    public GlFilter(Context context, String vertexShader, String fragmentShader) {
        super(context, vertexShader, fragmentShader);
    }

    public boolean drawFrame(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        return draw(textureId, vertexBuffer, textureBuffer);
    }
}
