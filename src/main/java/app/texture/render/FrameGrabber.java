/*
 * Renders a GL texture offscreen into an ImageReader and passes each finished frame to a
 * FrameCallback as an ARGB Bitmap. It owns an EglCore built from the given EGLContext. prepare()
 * must run before drawFrame(); until then there is no window surface or filter, and drawFrame
 * draws nothing. drawFrame makes the reader's surface current, draws through a plain GlFilter and
 * swaps buffers, which queues an image for the listener. release() frees the reader, filter,
 * surface and EGL core in that order.
 */
package app.texture.render;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.opengl.EGLContext;

import java.nio.FloatBuffer;

import egl.EglCore;
import egl.WindowSurface;
import glfilter.GlFilter;
import glutil.GlCoords;
import texture.TextureUtil;

/**
 * 抓取渲染帧数据并转换为 Bitmap<br><br>
 */
public class FrameGrabber {

    private FrameCallback callback;
    private ImageReader imageReader;
    private EglCore eglCore;
    private WindowSurface eglSurface;
    private GlFilter filter;
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;

    public FrameGrabber(EGLContext context, FrameCallback callback) {
        this.callback = callback;
        // 创建离屏渲染上下文
        eglCore = new EglCore(context, 1);
        // Full-frame vertex and texture coordinates, reused for every draw.
        vertexBuffer = TextureUtil.createFloatBuffer(GlCoords.VERTEX_COORDS);
        texCoordBuffer = TextureUtil.createFloatBuffer(GlCoords.TEXTURE_COORDS);
    }

    private void makeCurrent() {
        if (eglSurface != null) {
            eglSurface.makeCurrent();
        }
    }

    /**
     * The buffer swap is what delivers the drawn frame to the ImageReader. The EGL context stays
     * current.
     */
    private void releaseCurrent() {
        if (eglSurface != null) {
            eglSurface.swapBuffers();
        }
    }

    /**
     * <br> 绘制到 ImageReader 的 Surface
     */
    public void drawFrame(int textureId) {
        makeCurrent();
        if (filter != null) {
            filter.draw(textureId, vertexBuffer, texCoordBuffer);
        }
        releaseCurrent();
    }

    public void prepare(int width, int height) {
        // Sizes are fixed on the first call. Later calls with other dimensions keep the existing
        // reader and filter.
        if (imageReader == null) {
            // Holds at most one image, so each image must be closed before the next one can be
            // acquired.
            imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);
            // With a null handler, the listener runs on the Looper of the thread that calls
            // prepare.
            imageReader.setOnImageAvailableListener(new ImageAvailableListener(), null);
            eglSurface = new WindowSurface(eglCore, imageReader.getSurface(), true);
        }
        if (filter == null) {
            filter = new GlFilter(null);
            filter.setInputSize(width, height);
            filter.setOutputSize(width, height);
        }
    }

    public void release() {
        // Makes the surface current first so the filter's GL objects are deleted while a context
        // is bound.
        makeCurrent();
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (filter != null) {
            filter.release();
            filter = null;
        }
        if (eglSurface != null) {
            eglSurface.release();
            eglSurface = null;
        }
        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
    }

    private class ImageAvailableListener implements ImageReader.OnImageAvailableListener {

        @Override
        public void onImageAvailable(ImageReader reader) {
            if (callback == null) {
                return;
            }
            Image image = reader.acquireNextImage();
            Image.Plane[] planes = image.getPlanes();
            int width = image.getWidth();
            int height = image.getHeight();
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();
            // Bytes at the end of each row beyond the pixel data. Example: width 100, pixelStride
            // 4 and rowStride 416 give 16 bytes to skip per row.
            int rowPadding = rowStride - pixelStride * width;
            byte[] data = new byte[planes[0].getBuffer().remaining()];
            planes[0].getBuffer().get(data);

            int[] pixels = new int[width * height];
            for (int y = 0, dataIndex = 0, pixelsIndex = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Source bytes are in R, G, B, A order and are repacked into ARGB ints. R goes
                    // to bits 16-23, G to 8-15, B to 0-7 and A to 24-31, as
                    // Bitmap.Config.ARGB_8888 expects.
                    pixels[pixelsIndex++] = ((data[dataIndex]     & 0xFF) << 16)
                            | ((data[dataIndex + 1] & 0xFF) << 8)
                            | ((data[dataIndex + 2] & 0xFF))
                            | ((data[dataIndex + 3] & 0xFF) << 24);
                    dataIndex += pixelStride;
                }
                dataIndex += rowPadding;
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            // Closing the image here frees the reader's single slot for the next frame; the Bitmap
            // already holds its own pixel array.
            image.close();
            callback.onFrameAvailable(bitmap);
        }
    }


    public interface FrameCallback {
        void onFrameAvailable(Bitmap bitmap);
    }
}
