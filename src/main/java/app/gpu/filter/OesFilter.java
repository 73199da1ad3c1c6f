/*
 * Shader pass for the external OES texture a SurfaceTexture fills. It keeps its own copy of the
 * SurfaceTexture transform and sends it as uTexMatrix whenever uniforms are bound, so callers set
 * the matrix before each draw. The uniform location is looked up once, after the program is
 * initialized.
 */
package app.gpu.filter;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import glfilter.GlFilter;

/**
 * Input pass for a camera SurfaceTexture: samples the external OES texture through the
 * SurfaceTexture's transform matrix.
 */
public class OesFilter extends GlFilter {

    /**
     * Applies the 4x4 transform to each texture coordinate before sampling and passes on only xy.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    textureCoordinate = (uTexMatrix * aTextureCoord).xy;\n" +
            "}\n";

    /**
     * samplerExternalOES needs the extension directive first in the shader.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform samplerExternalOES inputTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(inputTexture, textureCoordinate);\n" +
            "}\n";

    /**
     * Starts as identity, so with no transform set the texture is sampled as is.
     */
    private final float[] textureTransform = new float[16];
    private int texMatrixHandle = -1;

    public OesFilter(Context context) {
        super(context, VERTEX_SHADER, FRAGMENT_SHADER);
        android.opengl.Matrix.setIdentityM(textureTransform, 0);
    }

    public void setTextureTransform(float[] matrix) {
        // A null matrix keeps the previous transform; the first 16 values are copied, not the
        // array itself.
        if (matrix != null) {
            System.arraycopy(matrix, 0, textureTransform, 0, 16);
        }
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Stays -1 until initialization, and -1 makes the matrix upload a no-op in GLES.
        texMatrixHandle = GLES20.glGetUniformLocation(programId, "uTexMatrix");
    }

    @Override
    public int getTextureTarget() {
        return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }

    @Override
    public void bindUniforms() {
        GLES20.glUniformMatrix4fv(texMatrixHandle, 1, false, textureTransform, 0);
    }
}
