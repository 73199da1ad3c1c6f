/*
 * Extends GlFilter with its own fragment shader and one extra uniform, texelSize. Its location is
 * looked up in onInitialized, once the program exists, and its value is set in bindUniforms on
 * every draw, so it follows size changes.
 */
package basefilter;

import android.opengl.GLES20;

import xw.GlFilter;

/**
 * Single-pass skin smoothing for the camera preview: each pixel is averaged with its neighbours
 * weighted by colour closeness (an edge-preserving bilateral blur), so skin smooths while edges
 * stay sharp.
 */
public class BeautyFilterModel extends GlFilter {

    /**
     * Samples a 5x5 grid of offsets two texels apart, which is 24 neighbours, with the centre
     * weighted 1. A neighbour weighs 1 - min(4 * colour distance, 1), so a distance of 0.1 gives
     * 0.6 and anything at 0.25 or more adds nothing, which keeps edges sharp.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputTexture;\n" +
            "uniform vec2 texelSize;\n" +
            "void main() {\n" +
            "    vec4 center = texture2D(inputTexture, textureCoordinate);\n" +
            "    vec3 sum = center.rgb;\n" +
            "    float weights = 1.0;\n" +
            "    for (int x = -2; x <= 2; x++) {\n" +
            "        for (int y = -2; y <= 2; y++) {\n" +
            "            if (x == 0 && y == 0) continue;\n" +
            "            vec3 c = texture2D(inputTexture, textureCoordinate + vec2(float(x), float(y)) * texelSize * 2.0).rgb;\n" +
            "            float w = 1.0 - min(distance(c, center.rgb) * 4.0, 1.0);\n" +
            "            sum += c * w;\n" +
            "            weights += w;\n" +
            "        }\n" +
            "    }\n" +
            "    gl_FragColor = vec4(sum / weights, center.a);\n" +
            "}\n";

    private int texelSizeLocation = -1;

    public BeautyFilterModel() {
        super(DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        texelSizeLocation = GLES20.glGetUniformLocation(getProgram(), "texelSize");
    }

    @Override
    public void bindUniforms() {
        super.bindUniforms();
        // The input size is used when it is known, and the viewport otherwise; a 720-wide input
        // gives a step of 1/720. A zero size gives a step of 0, so every sample reads the centre
        // pixel.
        float width = inputWidth > 0 ? inputWidth : viewportWidth;
        float height = inputHeight > 0 ? inputHeight : viewportHeight;
        GLES20.glUniform2f(texelSizeLocation, width > 0 ? 1f / width : 0f, height > 0 ? 1f / height : 0f);
    }
}
