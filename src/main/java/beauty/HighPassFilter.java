/*
 * A single GPU pass that draws its main input texture together with a second texture supplied
 * through setBlurTexture. The uniform location is looked up once the program is initialised. The
 * stored id is bound on every draw, so the caller must set it before each processFrame.
 */
package beauty;

import android.content.Context;
import android.opengl.GLES20;

import gpu.GlFilter;
import texture.TextureUtil;

class HighPassFilter extends GlFilter {
    /**
     * Location of the fragment shader's blurTexture uniform; GL gives -1 if the linked program has
     * no active uniform of that name.
     */
    private int blurTextureLocation;
    /** The blurred frame's texture id, which BeautyFilter sets before each draw. */
    private int blurTexture;

    public HighPassFilter(Context context) {
        // The inline vertex shader passes positions through and forwards the xy of the texture
        // coordinate to the fragment shader.
        this(context, "attribute vec4 aPosition;                                  \nattribute vec4 aTextureCoord;                              \nvarying vec2 textureCoordinate;                            \nvoid main() {                                              \n    gl_Position = aPosition;                               \n    textureCoordinate = aTextureCoord.xy;                  \n}                                                          \n", TextureUtil.readAssetText(context, "shader/beauty/fragment_beauty_highpass.glsl"));
    }

    public HighPassFilter(Context context, String vertexShader, String fragmentShader) {
        super(context, vertexShader, fragmentShader);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Looked up only after super.onInitialized, because it needs the linked program handle.
        this.blurTextureLocation = GLES20.glGetUniformLocation(this.program, "blurTexture");
    }

    @Override
    public void bindUniforms() {
        super.bindUniforms();
        // Binds the stored blur id to the blurTexture uniform through TextureUtil with 1 as the
        // last argument, after the base class binds its own uniforms.
        TextureUtil.bindTexture(this.blurTextureLocation, this.blurTexture, 1);
    }

    /**
     * Only stores the id, which stays 0 until first set; it is read on the next draw.
     */
    public void setBlurTexture(int blurTexture) {
        this.blurTexture = blurTexture;
    }
}
