package beauty;

import android.content.Context;
import android.opengl.GLES20;

import gpu.GlFilter;
import texture.TextureUtil;

/**
 * Last beauty pass: where the blended high-pass (local variance) is low, i.e. on smooth skin,
 * the smoothed frame is pulled toward its blurred mean; edges and details keep their variance and
 * stay sharp. The strength is the composite level.
 */
class CompositeFilter extends GlFilter {

    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputTexture;\n" +
            "uniform sampler2D blurTexture;\n" +
            "uniform sampler2D varianceTexture;\n" +
            "uniform float level;\n" +
            "void main() {\n" +
            "    vec4 src = texture2D(inputTexture, textureCoordinate);\n" +
            "    vec4 mean = texture2D(blurTexture, textureCoordinate);\n" +
            "    vec3 variance = texture2D(varianceTexture, textureCoordinate).rgb;\n" +
            "    float skin = clamp(min(src.r, mean.r - 0.1) - 0.2, 0.0, 1.0);\n" +
            "    float v = (variance.r + variance.g + variance.b) / 3.0;\n" +
            "    float k = (1.0 - v / (v + 0.1)) * skin * level;\n" +
            "    gl_FragColor = vec4(mix(src.rgb, mean.rgb, k), src.a);\n" +
            "}\n";

    private int blurLocation = -1;
    private int varianceLocation = -1;
    private int levelLocation = -1;
    private int blurTexture = -1;
    private int varianceTexture = -1;
    private float level;

    public CompositeFilter(Context context) {
        super(context, null, FRAGMENT_SHADER);
    }

    public void setParams(float level) {
        this.level = level;
    }

    /** The blurred frame and the blended high-pass of the same frame. */
    public void setInputs(int blurTexture, int varianceTexture) {
        this.blurTexture = blurTexture;
        this.varianceTexture = varianceTexture;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        blurLocation = GLES20.glGetUniformLocation(program, "blurTexture");
        varianceLocation = GLES20.glGetUniformLocation(program, "varianceTexture");
        levelLocation = GLES20.glGetUniformLocation(program, "level");
    }

    @Override
    public void bindUniforms() {
        super.bindUniforms();
        TextureUtil.bindTexture(blurLocation, blurTexture, 1);
        TextureUtil.bindTexture(varianceLocation, varianceTexture, 2);
        GLES20.glUniform1f(levelLocation, level);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }
}
