/*
 * A FilterChain whose default constructor loads the blur vertex and fragment shaders from assets;
 * the second constructor takes shader sources directly.
 */
package beauty;

import android.content.Context;

import app.gpu.filter.FilterChain;
import texture.TextureUtil;

class BlurFilter extends FilterChain {
    public BlurFilter(Context context) {
        this(context, TextureUtil.readAssetText(context, "shader/beauty/vertex_beauty_blur.glsl"), TextureUtil.readAssetText(context, "shader/beauty/fragment_beauty_blur.glsl"));
    }

    public BlurFilter(Context context, String vertexShader, String fragmentShader) {
        super(context, vertexShader, fragmentShader);
    }
}
