/*
 * Runs an ordered list of child filters as one GL filter, optionally guided by a mask from
 * SegmentationModel. With the mask off, draw renders only the first child straight into the
 * caller's framebuffer. With it on, draw reads the input texture back into a 256x144 bitmap, runs
 * the model on it, then chains the children, each drawing the previous child's texture into its
 * own offscreen framebuffer. Entries of type MaskModelFilter, FilterChain and SecondaryFilterChain
 * publish their output textures, and a later ModelInputFilter entry feeds them to its MixFilter
 * while drawing into the caller's framebuffer. onSizeChanged creates every entry's framebuffer and
 * texture and sets the width and height used for readback.
 */
package app.gpu.filter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;

import ai.analysis.SegmentationModel;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import rx.BaseFilter;

import app.render.filter.BufferPool;
import app.render.filter.MixFilter;

import app.audio.FramebufferUtil;

public class GroupFilter extends BaseFilter {
    private final Context context;
    /**
     * Children in drawing order; the order decides which texture each child reads.
     */
    private final LinkedList<FilterEntry> filters;
    /**
     * Shared model instance obtained once per GroupFilter through SegmentationModel.getInstance.
     */
    private final SegmentationModel segmentationModel;
    /**
     * Chooses the draw path: false draws only the first child, true runs the masked chain.
     */
    private boolean maskEnabled = false;

    /**
     * Pairs a child filter with the offscreen target it renders into; both ids stay 0 until
     * onSizeChanged allocates them.
     */
    private static class FilterEntry {
        // 该滤镜下的 FrameBufferTexture
        int texture;
        // 效果滤镜绑定的 Framebuffer
        int framebuffer;
        // 滤镜资源
        BaseFilter filter;

        FilterEntry(BaseFilter filter) {
            this.filter = filter;
        }
    }

    /**
     * Rejects a null or empty list, because the unmasked draw path reads filters.get(0), and wraps
     * each filter in an entry, keeping the list order.
     */
    public GroupFilter(List<BaseFilter> glFilters, Context context) {
        this.context = context;
        if (glFilters == null || glFilters.isEmpty()) {
            throw new IllegalArgumentException("can not create empty GroupFilter");
        }
        segmentationModel = SegmentationModel.getInstance(context);
        filters = new LinkedList<>();
        for (BaseFilter filter : glFilters) {
            filters.add(new FilterEntry(filter));
        }
    }

    @Override
    public void release() {
        super.release();
        Iterator<FilterEntry> iterator = filters.iterator();
        while (iterator.hasNext()) {
            FilterEntry entry = iterator.next();
            entry.filter.release();
            int[] buffer = new int[1];
            buffer[0] = entry.framebuffer;
            GLES20.glDeleteFramebuffers(1, buffer, 0);
            buffer[0] = entry.texture;
            GLES20.glDeleteTextures(1, buffer, 0);
        }
    }

    @Override
    public void setParameter(int width) {
        super.setParameter(width);
        Iterator<FilterEntry> iterator = filters.iterator();
        while (iterator.hasNext()) {
            FilterEntry entry = iterator.next();
            entry.filter.setParameter(width);
        }
    }


    @Override
    public void draw(int texture, int fbo, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if(!maskEnabled){
            filters.get(0).filter.draw(texture, fbo, cubeBuffer, textureBuffer);
            return;
        }
        // Reads the full width by height frame and shrinks it to the fixed 256x144 size used for
        // the mask loop below.
        Bitmap bitmap = readBitmap(texture, width, height, 256, 144);
        // The loop below reads model[2*i] and model[2*i+1] for every pixel, so the result must
        // hold at least 2 * 256 * 144 = 73,728 floats.
        float[] model = segmentationModel.process(bitmap, 0);

        int c = 0;
        int range = 256 * 144;
        byte[] buffer = new byte[range];
        // two scores per pixel, turned into a 0..255 mask value
        for (int i = 0; i < range; i++) {
            double x = Math.exp(model[c]);
            double y = Math.exp(model[c + 1]);
            // Softmax share of the second score; for example scores 0 and ln 3 give 1 and 3, so 3
            // / 4 * 255 = 191.25, stored as 191.
            buffer[i] = (byte) (int) (y / (x + y) * 255.0);
            c += 2;
        }
        BufferPool.releaseBuffer(buffer);

        Iterator<FilterEntry> iterator = filters.iterator();

        // 滤镜资源的上一个节点
        FilterEntry preEntry = null;
        int filterChainFbo = -1;
        int modelInputFbo = -1;
        int mMaskModelFilter = -1;
        while (iterator.hasNext()) {
            FilterEntry entry = iterator.next();
            BaseFilter filter = entry.filter;
            int textureId = preEntry == null ? texture : preEntry.texture;
            if (filter instanceof ModelInputFilter) {
                // The wrapped filter must be a MixFilter, or this cast throws ClassCastException.
                MixFilter mixFilter = (MixFilter) ((ModelInputFilter<?>) filter).getFilter();
                mixFilter.setTextures(filterChainFbo, modelInputFbo);
                // Draws the mask texture, not the previous entry's texture, into the caller's
                // framebuffer.
                filter.draw(mMaskModelFilter, fbo, cubeBuffer, textureBuffer);
            } else {
                filter.draw(textureId, entry.framebuffer, cubeBuffer, textureBuffer);
            }

            if (filter instanceof MaskModelFilter) {
                mMaskModelFilter = entry.texture;
            }

            if (filter instanceof FilterChain) {
                modelInputFbo = entry.texture;
            }

            if (filter instanceof SecondaryFilterChain) {
                filterChainFbo = entry.texture;
            }

            preEntry = entry;
        }
    }

    @Override
    public void onSizeChanged(int width, int height, boolean isPic) {
        super.onSizeChanged(width, height, isPic);
        for (FilterEntry entry : filters) {
            // 绑定每个效果滤镜的大小及 FrameBuffer 等相关信息
            entry.filter.onSizeChanged(width, height, isPic);
            int[] framebuffer = new int[1];
            int[] texture = new int[1];
            // Sizes come from this.width and this.height as set by super.onSizeChanged, so that
            // call must come first. Earlier framebuffers and textures are deleted before new ones
            // are created.
            framebuffer[0] = entry.framebuffer;
            GLES20.glDeleteFramebuffers(1, framebuffer, 0);
            texture[0] = entry.texture;
            GLES20.glDeleteTextures(1, texture, 0);
            // The new ids are read back from the same arrays FramebufferUtil.createFramebuffer was
            // given.
            FramebufferUtil.createFramebuffer(framebuffer, texture, this.width, this.height);
            entry.framebuffer = framebuffer[0];
            entry.texture = texture[0];
        }
    }

    /**
     * Attaches the texture to a temporary framebuffer so glReadPixels can read it, copies the RGBA
     * bytes into an ARGB_8888 bitmap, unbinds and deletes the temporary framebuffer, and returns a
     * scaled, flipped copy. For 1280x720 the direct buffer holds 1280 * 720 * 4 = 3,686,400 bytes.
     */
    public Bitmap readBitmap(int textureId, int width, int height, int targetWidth, int targetHeight) {
        int[] fbo = new int[1];
        GLES20.glGenFramebuffers(1, fbo, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            throw new RuntimeException("Framebuffer not complete");
        }
        ByteBuffer pixelBuffer = ByteBuffer.allocateDirect(width * height * 4);
        pixelBuffer.order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        pixelBuffer.rewind();
        bmp.copyPixelsFromBuffer(pixelBuffer);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteFramebuffers(1, fbo, 0);
        return scaleAndFlip(bmp, targetWidth, targetHeight);
    }

    /**
     * glReadPixels returns rows bottom-up, so preScale(1, -1) mirrors the image vertically after
     * scaling to put the top row first.
     */
    public Bitmap scaleAndFlip(Bitmap originalBitmap, int targetWidth, int targetHeight) {
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, true);
        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);
        return Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
    }

    /**
     * Takes effect on the next draw call.
     */
    public void setMaskEnabled(boolean maskEnabled) {
        this.maskEnabled = maskEnabled;
    }
}
