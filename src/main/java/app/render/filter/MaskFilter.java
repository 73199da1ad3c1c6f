/*
 * Draws through a mask shader whose mask comes from the shared BufferPool array. onInit creates a
 * nearest-filtered texture and a direct RGBA buffer. Before each draw, a queued action expands the
 * current one-byte-per-pixel array into that buffer, uploads it as a 256×144 texture and binds it
 * to texture unit 1. The width, height and radius uniforms are set on initialization and updated
 * when the output size changes.
 */
package app.render.filter;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import texture.TextureUtil;
import app.request.GlFilter;

public class MaskFilter extends GlFilter {
    private int maskTextureLocation;
    private int widthFactorLocation;
    private int heightFactorLocation;
    private int radiusLocation;
    Context context;
    private ByteBuffer maskBuffer;
    private int maskTexture;


    public MaskFilter(Context context) {
        super(
                GlFilter.readAsset("render/filter/mask/vertex.glsl", context),
                GlFilter.readAsset("render/filter/mask/frag.glsl", context)
        );
        this.context = context;
    }

    /**
     * Turns each mask byte into an opaque grey pixel, so 0x80 becomes 0x80, 0x80, 0x80, 0xFF; the
     * input must be exactly 36864 bytes and the output is 147456.
     */
    public static byte[] expandToRgba(byte[] alphaArray) {
        if (alphaArray.length != 256 * 144) {
            throw new IllegalArgumentException("Incorrect array length");
        }

        byte[] rgbaArray = new byte[256 * 144 * 4];
        for (int i = 0; i < alphaArray.length; i++) {
            int index = i * 4;
            byte alpha = alphaArray[i];
            rgbaArray[index] = alpha; // R
            rgbaArray[index + 1] = alpha; // G
            rgbaArray[index + 2] = alpha; // B
            rgbaArray[index + 3] = (byte) 0xFF; // A
        }
        return rgbaArray;
    }


    @Override
    protected void onPrepareDraw() {
        //mask共享，需要实时更新数据
        super.onPrepareDraw();
        MaskFilter maskFilter = this;
        // The upload runs inside runOnDraw, so it happens at draw time with the latest array
        // contents and uses the texture and buffer created in onInit; clear resets the position so
        // the whole expanded array fits, and position(0) rewinds so glTexImage2D reads from the
        // first byte.
        runOnDraw(() -> {
            ((Buffer) maskFilter.maskBuffer).clear();
            ((Buffer) maskFilter.maskBuffer.put(expandToRgba(BufferPool.acquireBuffer()))).position(0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskFilter.maskTexture);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, 144, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, maskFilter.maskBuffer);
            TextureUtil.bindTexture(maskFilter.maskTextureLocation, maskFilter.maskTexture, 1);
        });
    }

    @Override
    public void onInit() {
        super.onInit();
        maskTextureLocation = GLES20.glGetUniformLocation(getProgram(), "maskImageTexture");
        widthFactorLocation = GLES20.glGetUniformLocation(getProgram(), "imageWidthFactor");
        heightFactorLocation = GLES20.glGetUniformLocation(getProgram(), "imageHeightFactor");
        radiusLocation = GLES20.glGetUniformLocation(getProgram(), "radius");
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        maskTexture = textures[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
        // Sized to exactly one expanded mask, matching the length expandToRgba returns.
        maskBuffer = ByteBuffer.allocateDirect(256 * 144 * 4);
        maskBuffer.order(ByteOrder.nativeOrder());
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setInteger(radiusLocation, 3);
        // Factors based on 1280×720, replaced by 1/width and 1/height once onOutputSizeChanged
        // runs.
        setFloat(widthFactorLocation, 1f / 1280);
        setFloat(heightFactorLocation, 1f / 720);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        setFloat(widthFactorLocation, 1f / width);
        setFloat(heightFactorLocation, 1f / height);
    }
}
