/*
 * Loads the lookup image into a GL texture during onInit. On each draw, bindUniforms sets the
 * intensity and binds that texture to unit 3 for the fragment shader, and release deletes it.
 * lutTexture doubles as the state: -1 means no lookup, which sets intensity to 0, so the shader's
 * final mix returns the input colour.
 */
package app.render.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.InputStream;

import app.request.GlFilter;
import texture.TextureUtil;

/**
 * Colour grading through a 512x512 lookup image (8x8 tiles of 64x64, blue picks the tile). The
 * lookup comes from the assets; without it the frame passes unchanged.
 */
public class LutFilter extends GlFilter {

    private static final String LUT_ASSET = "render/filter/lut/lut.png";

    /**
     * Blue scaled to 0..63 picks two neighbouring tiles. For blue 0.5, 31.5 gives tile (7,3) from
     * floor and (0,4) from ceil, blended half and half by fract. inner maps red and green into one
     * 64-texel tile (0.125 of the width) between texel centres: 0 lands at 0.5/512 and 1 at 0.125
     * - 0.5/512, so samples stay inside the tile.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D lutTexture;\n" +
            "uniform float intensity;\n" +
            "void main() {\n" +
            "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    float blue = color.b * 63.0;\n" +
            "    vec2 quad1 = vec2(floor(mod(floor(blue), 8.0)), floor(floor(blue) / 8.0));\n" +
            "    vec2 quad2 = vec2(floor(mod(ceil(blue), 8.0)), floor(ceil(blue) / 8.0));\n" +
            "    vec2 inner = vec2(0.5 / 512.0 + (0.125 - 1.0 / 512.0) * color.r, 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * color.g);\n" +
            "    vec4 c1 = texture2D(lutTexture, quad1 * 0.125 + inner);\n" +
            "    vec4 c2 = texture2D(lutTexture, quad2 * 0.125 + inner);\n" +
            "    vec4 graded = mix(c1, c2, fract(blue));\n" +
            "    gl_FragColor = mix(color, vec4(graded.rgb, color.a), intensity);\n" +
            "}\n";

    private final Context context;
    /**
     * The locations stay -1 until onInit; GL also returns -1 when a uniform name is not active in
     * the program.
     */
    private int lutLocation = -1;
    private int intensityLocation = -1;
    private int lutTexture = -1;

    public LutFilter(Context context) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                FRAGMENT_SHADER);
        this.context = context;
    }

    @Override
    public void onInit() {
        super.onInit();
        lutLocation = GLES20.glGetUniformLocation(getProgram(), "lutTexture");
        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
        Bitmap lut = null;
        // A missing asset lands in the catch. An undecodable one makes decodeStream return null.
        // Either way lut stays null and lutTexture stays -1.
        try (InputStream in = context.getAssets().open(LUT_ASSET)) {
            lut = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.w("LutFilter", "no lookup image: " + e.getMessage());
        }
        if (lut != null) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            lutTexture = textures[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lutTexture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // texImage2D copies the pixels into GL, which is why the bitmap can be recycled right
            // after the upload.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, lut, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            lut.recycle();
        }
    }

    @Override
    public void bindUniforms() {
        super.bindUniforms();
        // Full strength with a lookup, zero without one, so the frame then passes unchanged.
        GLES20.glUniform1f(intensityLocation, lutTexture == -1 ? 0f : 1f);
        if (lutTexture != -1) {
            TextureUtil.bindTexture(lutLocation, lutTexture, 3);
            // Resets the active unit to 0, so GL texture calls made after this one don't change
            // what is bound on unit 3.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }

    @Override
    public void release() {
        // Resetting to -1 stops bindUniforms from using the deleted texture and makes a second
        // release skip the delete.
        if (lutTexture != -1) {
            GLES20.glDeleteTextures(1, new int[]{lutTexture}, 0);
            lutTexture = -1;
        }
        super.release();
    }
}
