/*
 * Passes an input texture through a chain of GL filters and draws the result to the view. Filters
 * live in a SparseArray by slot. drawFrame sends the texture through slot 0 (with the texture
 * transform) and, when present, slot 1 (with default beauty parameters), each rendering offscreen
 * with the default coordinate buffers. It then draws the result with slot 4, using buffers scaled
 * for the chosen ScaleType. init() must run before drawFrame. setViewSize and setFrameSize may
 * come in either order; scaling and filter sizes update only once both are non-zero.
 */
package app.texture.render;

import android.content.Context;
import android.util.SparseArray;

import com.melsanor.support.filter.render.ScaleType;

import java.nio.FloatBuffer;

import app.gl.RedRectLineRenderer;
import app.gl.YellowRectLineRenderer;
import app.gpu.filter.OesFilter;
import beauty.BeautyFilter;
import beautyparam.BeautyAdjustable;
import beautyparam.BeautyParams;
import glfilter.GlFilter;
import glutil.GlCoords;
import texture.TextureUtil;

public final class RenderPipeline {

    /**
     * Keeps the offset where the template coordinate is 0 and mirrors it to 1 - offset elsewhere,
     * so edges move inward. With an offset of 0.1, u 0 becomes 0.1 and u 1 becomes 0.9.
     */
    private float flipCoordinate(float value, float coordinate) {
        if (value == 0) {
            return coordinate;
        }
        return 1.0f - coordinate;
    }

    private void updateBuffers() {
        float[] vtx = GlCoords.VERTEX_COORDS;
        float[] uv = GlCoords.TEXTURE_COORDS;

        // Takes the larger scale so the frame covers the view. For frame 1280x720 in view
        // 1080x1920, that is max(0.84375, 2.667) = 2.667, giving a scaled size of 3413x1920.
        float video = Math.max((float) viewWidth / (float) frameWidth, (float) viewHeight / (float) frameHeight);
        // Adjust video scaling size higher than surface size
        int videoW = Math.round(frameWidth * video);
        // Continuing the example, widthRatio = 3413/1080 ≈ 3.16 and heightRatio = 1920/1920 = 1.0.
        int videoH = Math.round(frameHeight * video);
        // Scaling size ratio for width and height
        float widthRatio = (float) videoW / (float) viewWidth;
        float heightRatio = (float) videoH / (float) viewHeight;

        float[] vertexData = null;
        float[] textureData = null;
        // Each scale type replaces only one of the two coordinate sets: CENTER_INSIDE rescales
        // vertex positions, and CENTER_CROP remaps texture coordinates.
        if (scaleType == ScaleType.CENTER_INSIDE) {
            vertexData = new float[]{
                    vtx[0] / heightRatio,
                    vtx[1] / widthRatio,
                    vtx[2] / heightRatio,
                    vtx[3] / widthRatio,
                    vtx[4] / heightRatio,
                    vtx[5] / widthRatio,
                    vtx[6] / heightRatio,
                    vtx[7] / widthRatio
            };
        } else if (scaleType == ScaleType.CENTER_CROP) {
            // Adjust the texture to display the content when it's higher than the surface size
            float startX = (1.0f - 1 / widthRatio) / 2;
            // Continuing the example, startX = (1 - 1/3.16) / 2 ≈ 0.342 and startY = 0. The
            // visible texture spans u 0.342 to 0.658, which crops the sides and shows the full
            // height.
            float startY = (1.0f - 1 / heightRatio) / 2;
            textureData = new float[]{
                    flipCoordinate(uv[0], startX),
                    flipCoordinate(uv[1], startY),
                    flipCoordinate(uv[2], startX),
                    flipCoordinate(uv[3], startY),
                    flipCoordinate(uv[4], startX),
                    flipCoordinate(uv[5], startY),
                    flipCoordinate(uv[6], startX),
                    flipCoordinate(uv[7], startY)
            };
        }
        // A set that was not replaced, or any other scale type, falls back to the unscaled
        // defaults.
        if (vertexData == null) {
            vertexData = vtx;
        }
        if (textureData == null) {
            textureData = uv;
        }

        // Recreates buffers if sizes arrive before init or after release.
        if (scaledVertices == null || scaledTexCoords == null) {
            initBuffers();
        }
        scaledVertices.clear();
        // position(0) rewinds after the put so GL reads from the first coordinate.
        scaledVertices.put(vertexData).position(0);
        scaledTexCoords.clear();
        scaledTexCoords.put(textureData).position(0);
    }

    private void initBuffers() {
        // Releasing first lets init run again without keeping the old buffers.
        releaseBuffers();
        // Buffers are sized from the default arrays; updateBuffers relies on this when it puts
        // arrays of the same length into them.
        scaledVertices = TextureUtil.createFloatBuffer(GlCoords.VERTEX_COORDS);
        scaledTexCoords = TextureUtil.createFloatBuffer(GlCoords.TEXTURE_COORDS);
        defaultVertices = TextureUtil.createFloatBuffer(GlCoords.VERTEX_COORDS);
        defaultTexCoords = TextureUtil.createFloatBuffer(GlCoords.TEXTURE_COORDS);
    }

    private void initFilters(Context context) {
        // Releases any previous filters first, so calling init again replaces the chain rather
        // than leaking it.
        releaseFilters();
        // Slot 0 is the input stage, 1 is beauty, 2 and 5 are rectangle-line renderers, and 4 is
        // the output stage. Slot 3 stays empty.
        filters.put(0, new OesFilter(context));
        filters.put(1, new BeautyFilter(context));
        filters.put(2, new YellowRectLineRenderer(context));
        filters.put(4, new GlFilter(context));
        filters.put(5, new RedRectLineRenderer(context));
    }

    private void applyFrameSize() {
        // Visits slots 0 to 5 and skips the empty ones. Each filter gets the frame size as its
        // input and framebuffer size, and the view size as its output.
        for (int i=0; i<6; i++) {
            if (filters.get(i) != null) {
                filters.get(i).setInputSize(frameWidth, frameHeight);
                if (i < 6) {
                    filters.get(i).initFrameBuffer(frameWidth, frameHeight);
                }
                filters.get(i).setOutputSize(viewWidth, viewHeight);
            }
        }
    }

    private void releaseBuffers() {
        if (defaultVertices != null) {
            defaultVertices.clear();
            defaultVertices = null;
        }
        if (defaultTexCoords != null) {
            defaultTexCoords.clear();
            defaultTexCoords = null;
        }
        if (scaledVertices != null) {
            scaledVertices.clear();
            scaledVertices = null;
        }
        if (scaledTexCoords != null) {
            scaledTexCoords.clear();
            scaledTexCoords = null;
        }
    }

    private void releaseFilters() {
        // Releases the GL resources of slots 0 to 5, then clear() drops all entries, so drawFrame
        // sees no filters until init runs again.
        for (int i=0; i<6; i++) {
            if (filters.get(i) != null) {
                filters.get(i).release();
            }
        }
        filters.clear();
    }


    /**
     * Filter chain keyed by slot index; initFilters fixes the roles of the slots.
     */
    private SparseArray<GlFilter> filters = new SparseArray<GlFilter>();
    // texture coordinate remapping
    private ScaleType scaleType = ScaleType.CENTER_CROP;
    private Context context;
    private FloatBuffer defaultVertices;
    private FloatBuffer defaultTexCoords;
    private FloatBuffer scaledVertices;
    private FloatBuffer scaledTexCoords;
    private int frameWidth;
    private int frameHeight;
    private int viewWidth;
    private int viewHeight;

    public int drawFrame(int textureId, float[] texTrans) {
        // Before init or after release, the texture is returned untouched and nothing is drawn.
        if (filters.get(0) == null || filters.get(4) == null) {
            return textureId;
        }

        if (filters.get(0) instanceof OesFilter) {
            ((OesFilter) filters.get(0)).setTextureTransform(texTrans);
        }
        // The id returned by slot 0 replaces textureId and feeds the next stage.
        textureId = filters.get(0).drawToTexture(textureId, defaultVertices, defaultTexCoords);

        if (filters.get(1) != null) {
            if (filters.get(1) instanceof BeautyAdjustable) {
                // Parameters are rebuilt with defaults on every frame, so values set on the filter
                // elsewhere are overwritten at each draw.
                BeautyParams beautifyParam = new BeautyParams();
                beautifyParam.applyDefaults();
                ((BeautyAdjustable) filters.get(1)).setBeautyParams(beautifyParam);
            }
            textureId = filters.get(1).drawToTexture(textureId, defaultVertices, defaultTexCoords);
        }

        // The output draw uses the scaled buffers. The returned id is the last offscreen texture,
        // not the on-screen result.
        filters.get(4).draw(textureId, scaledVertices, scaledTexCoords);
        return textureId;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public void init(Context context) {
        initBuffers();
        initFilters(context);
        this.context = context;
    }

    public void release() {
        releaseBuffers();
        releaseFilters();
        this.context = null;
    }

    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        // Waits until the frame size is known. With a zero frame size, the ratios in updateBuffers
        // would come out infinite or NaN.
        if (frameWidth != 0 && frameHeight != 0) {
            updateBuffers();
            applyFrameSize();
        }
    }

    public void setFrameSize(int width, int height) {
        this.frameWidth = width;
        this.frameHeight = height;
        // Same guard from the other side: with a zero view size, the widthRatio and heightRatio
        // divisions would fail to give usable ratios.
        if (viewWidth != 0 && viewHeight != 0) {
            updateBuffers();
            applyFrameSize();
        }
    }


}
