package glutil;

/**
 * Full-screen quad for GL_TRIANGLE_STRIP: vertex positions in NDC and the matching texture
 * coordinates (origin bottom-left).
 */
public final class GlCoords {

    public static final float[] VERTEX_COORDS = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f
    };

    public static final float[] TEXTURE_COORDS = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f
    };

    private GlCoords() {
    }
}
