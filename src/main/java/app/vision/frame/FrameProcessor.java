package app.vision.frame;

import android.graphics.Bitmap;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import imaging.FrameSize;
import imaging.MatTypes;
import imaging.Scalars;

/**
 * Turns raw frame bytes into a 192x192 bitmap. The longer side fits the square and the rest stays
 * zero-filled.
 */
public class FrameProcessor {
    private static final int TARGET_WIDTH = 192;
    private static final int TARGET_HEIGHT = 192;

    private Mat inputFrame;
    private Mat scaledFrame = new Mat();

    public long lastFrameTime;

    /**
     * Only the first call's width and height size the buffer. Later frames are copied into that
     * same buffer.
     */
    public void onFrame(@NonNull byte[] frameData, int width, int height) {
        this.lastFrameTime = SystemClock.elapsedRealtime();

        if (inputFrame == null) {
            // The buffer has height plus half of height rows, e.g. 480 becomes 720.
            inputFrame = new Mat(height + height / 2, width, MatTypes.RAW_FRAME);
        }
        inputFrame.j(0, 0, frameData);
    }

    /**
     * onFrame must run first, or inputFrame is still null here.
     */
    public Bitmap toBitmap() {
        Imgproc.a(inputFrame, scaledFrame, 96, 4);

        int originWidth = scaledFrame.p();
        int originHeight = scaledFrame.g();
        // Scale so the longer side fits the target square
        float s = Math.max(originWidth * 1f / TARGET_WIDTH, originHeight * 1f / TARGET_HEIGHT);

        Mat resized = new Mat();
        Imgproc.b(scaledFrame, resized, new FrameSize(originWidth / s, originHeight / s));

        // Every call allocates a new zeroed target, so unused rows or columns stay zero.
        Mat dst = new Mat(TARGET_WIDTH, TARGET_HEIGHT, MatTypes.RGBA_FRAME, Scalars.of(0.0));
        Mat roi = originWidth >= originHeight
                ? dst.l(0, resized.g())
                : dst.b(0, resized.p());
        resized.d(roi);
        Core.a(dst, dst, 1);

        Bitmap bitmap = Bitmap.createBitmap(dst.p(), dst.g(), Bitmap.Config.ARGB_8888);
        Utils.d(dst, bitmap, true);
        return bitmap;
    }
}
