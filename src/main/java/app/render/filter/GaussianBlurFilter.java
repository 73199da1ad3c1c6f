/*
 * Sets up a Gaussian blur shader pass: the constructor derives the weight sum from blurRadius,
 * onInit looks up the uniform locations, and onInitialized and onOutputSizeChanged upload the
 * radius, the per-pixel offset and the weight sum through those locations.
 */
package app.render.filter;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import app.request.GlFilter;

public class GaussianBlurFilter extends GlFilter {
    private int blurOffsetLocation;
    private int blurRadiusLocation;
    private int sumWeightLocation;
    private final int pixelRange;
    private final int blurRadius;
    private float sumWeight;
    private final float scaleX;
    private final float scaleY;

    public GaussianBlurFilter(Context context, int pixelRange, int blurRadius, float scaleX, float scaleY) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                GlFilter.readAsset("render/filter/gaussian_blur/frag.glsl", context));
        this.pixelRange = pixelRange;
        this.blurRadius = blurRadius;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        computeWeights();
    }

    /**
     * Sums Gaussian weights with sigma = blurRadius / 3 over i from 0 to blurRadius - 1; for
     * radius 3, sigma is 1 and the sum is 0.3989 + 2·0.2420 + 2·0.0540 ≈ 0.991. A radius below 1
     * yields 0.
     */
    private void computeWeights() {
        if (blurRadius < 1) {
            sumWeight = 0;
            return;
        }

        /* compute the sum of the gaussian weights, counting every weight except the center one twice */
        float sigma = blurRadius / 3f;
        float sumweight = 0f;
        for (int i = 0; i < blurRadius; ++i) {
            float weight = (float) ((1.0 / Math.sqrt(2 * Math.PI * sigma * sigma)) * Math.exp(-i * i / (2 * sigma * sigma)));
            sumweight += weight;
            if (i != 0)
                sumweight += weight;
        }
        sumWeight = sumweight;
    }


    @Override
    public void onInit() {
        super.onInit();
        blurRadiusLocation = GLES20.glGetUniformLocation(getProgram(), "blurRadius");
        blurOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "blurOffset");
        sumWeightLocation = GLES20.glGetUniformLocation(getProgram(), "sumWeight");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setInteger(blurRadiusLocation, blurRadius);
        // Until the real output size arrives, the offset is scaled against a 1280×720 base.
        setFloatArray(blurOffsetLocation, new float[]{
                scaleX / 1280f,
                scaleY / 720f
        });
        setFloat(sumWeightLocation, sumWeight);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        Log.d("GaussianBlurFilter", "onOutputSizeChanged " + width + " " + height);
        super.onOutputSizeChanged(width, height);
        // Recomputes the offset from the actual size, so scaleX 2 at width 1280 gives 2 / 1280 =
        // 0.0015625.
        setFloatArray(blurOffsetLocation, new float[]{
                scaleX / width,
                scaleY / height
        });
    }
}
