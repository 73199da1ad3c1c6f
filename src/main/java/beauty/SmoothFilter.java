/*
 * Extends GlFilter with a fixed 3x3 blur shader and two extra uniforms. Their locations are looked
 * up once in onInitialized. setParams only stores the level, and bindUniforms uploads it together
 * with the texel size on each draw, so a new level takes effect from the next frame.
 */
package beauty;

import android.content.Context;
import android.opengl.GLES20;

import gpu.GlFilter;

/**
 * First beauty pass: averages each pixel with its eight neighbours and mixes the average in by
 * the smooth level.
 */
class SmoothFilter extends GlFilter {

    /**
     * The weights are 4 for the centre, 2 for each edge neighbour and 1 for each corner, which sum
     * to 16, hence the division. The level then mixes between the original pixel and the blur: 0
     * leaves it unchanged, 0.5 goes halfway and 1 gives the full blur. Alpha always comes from the
     * centre pixel.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputTexture;\n" +
            "uniform vec2 texelSize;\n" +
            "uniform float level;\n" +
            "void main() {\n" +
            "    vec4 center = texture2D(inputTexture, textureCoordinate);\n" +
            "    vec4 sum = center * 4.0;\n" +
            "    sum += texture2D(inputTexture, textureCoordinate + vec2(-texelSize.x, 0.0)) * 2.0;\n" +
            "    sum += texture2D(inputTexture, textureCoordinate + vec2(texelSize.x, 0.0)) * 2.0;\n" +
            "    sum += texture2D(inputTexture, textureCoordinate + vec2(0.0, -texelSize.y)) * 2.0;\n" +
            "    sum += texture2D(inputTexture, textureCoordinate + vec2(0.0, texelSize.y)) * 2.0;\n" +
            "    sum += texture2D(inputTexture, textureCoordinate - texelSize);\n" +
            "    sum += texture2D(inputTexture, textureCoordinate + texelSize);\n" +
            "    sum += texture2D(inputTexture, textureCoordinate + vec2(-texelSize.x, texelSize.y));\n" +
            "    sum += texture2D(inputTexture, textureCoordinate + vec2(texelSize.x, -texelSize.y));\n" +
            "    gl_FragColor = vec4(mix(center.rgb, sum.rgb / 16.0, level), center.a);\n" +
            "}\n";

    /**
     * Both locations stay -1 until onInitialized has run.
     */
    private int texelSizeLocation = -1;
    private int levelLocation = -1;
    private float level;

    public SmoothFilter(Context context) {
        super(context, null, FRAGMENT_SHADER);
    }

    public void setParams(float level) {
        this.level = level;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        texelSizeLocation = GLES20.glGetUniformLocation(program, "texelSize");
        levelLocation = GLES20.glGetUniformLocation(program, "level");
    }

    @Override
    public void bindUniforms() {
        super.bindUniforms();
        // The input size is used when it is known, and the viewport otherwise; a 1080x1920 input
        // gives texelSize (1/1080, 1/1920), and a zero dimension gives an offset of 0 on that
        // axis.
        float width = inputWidth > 0 ? inputWidth : viewportWidth;
        float height = inputHeight > 0 ? inputHeight : viewportHeight;
        GLES20.glUniform2f(texelSizeLocation, width > 0 ? 1f / width : 0f, height > 0 ? 1f / height : 0f);
        GLES20.glUniform1f(levelLocation, level);
    }
}
