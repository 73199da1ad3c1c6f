/*
 * Chains BaseFilters into one filter. onSizeChanged must run before draw. It creates one offscreen
 * framebuffer and texture pair for every filter except the last, at the new size, and passes the
 * size to every filter. draw renders filter i into framebuffer i and feeds texture i to filter
 * i+1, and the last filter draws into the target. release frees each filter and then the pairs.
 */
package rx;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import app.audio.FramebufferUtil;

/**
 * Runs its filters one after another: each draws into its own framebuffer texture, which is the
 * next one's input; the last draws into the target framebuffer.
 */
public class FilterList extends BaseFilter {

    private final List<BaseFilter> filters;
    private int[] framebuffers = new int[0];
    private int[] textures = new int[0];

    public FilterList(List<BaseFilter> glFilters) {
        if (glFilters == null || glFilters.isEmpty()) {
            // At least one filter is needed because draw always uses the last one.
            throw new IllegalArgumentException("can not create empty FilterList");
        }
        // Copied, so later changes to the caller's list don't alter the chain.
        this.filters = new ArrayList<>(glFilters);
    }

    @Override
    public void draw(int texture, int fbo, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        int input = texture;
        int last = filters.size() - 1;
        // With three filters: filter 0 draws the input into framebuffers[0], filter 1 draws
        // textures[0] into framebuffers[1], and filter 2 draws textures[1] into fbo. With one
        // filter the loop is skipped and it draws straight into fbo.
        for (int i = 0; i < last; i++) {
            filters.get(i).draw(input, framebuffers[i], cubeBuffer, textureBuffer);
            input = textures[i];
        }
        filters.get(last).draw(input, fbo, cubeBuffer, textureBuffer);
    }

    @Override
    public void onSizeChanged(int width, int height, boolean isPic) {
        super.onSizeChanged(width, height, isPic);
        // The old pairs are deleted first, so a resize doesn't leave them allocated.
        deleteFramebuffers();
        int count = filters.size() - 1;
        framebuffers = new int[count];
        textures = new int[count];
        for (int i = 0; i < count; i++) {
            int[] framebuffer = new int[1];
            int[] tex = new int[1];
            FramebufferUtil.createFramebuffer(framebuffer, tex, width, height);
            framebuffers[i] = framebuffer[0];
            textures[i] = tex[0];
        }
        for (BaseFilter filter : filters) {
            filter.onSizeChanged(width, height, isPic);
        }
    }

    @Override
    public void setParameter(int directionFlag) {
        super.setParameter(directionFlag);
        for (BaseFilter filter : filters) {
            filter.setParameter(directionFlag);
        }
    }

    @Override
    public void release() {
        super.release();
        for (BaseFilter filter : filters) {
            filter.release();
        }
        deleteFramebuffers();
    }

    private void deleteFramebuffers() {
        // Skips the GL calls when there are no pairs. The arrays are then reset, so a second call
        // deletes nothing again.
        if (framebuffers.length > 0) {
            GLES20.glDeleteFramebuffers(framebuffers.length, framebuffers, 0);
            GLES20.glDeleteTextures(textures.length, textures, 0);
        }
        framebuffers = new int[0];
        textures = new int[0];
    }
}
