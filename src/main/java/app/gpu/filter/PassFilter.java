package app.gpu.filter;

import android.content.Context;

import app.request.GlFilter;

/**
 * Draws its input unchanged (or through the shaders given), placed at an offset in the output.
 */
public class PassFilter extends GlFilter {

    public PassFilter(Context context) {
        super(context, null, null);
    }

    public PassFilter(Context context, String vertexShader, String fragmentShader) {
        super(context, vertexShader, fragmentShader);
    }

    public void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }
}
