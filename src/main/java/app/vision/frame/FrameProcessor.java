/*
 * Keeps the latest raw frame bytes in a reused matrix and, on demand, converts them to a 192x192
 * four-channel bitmap that is scaled to fit, zero-padded and mirrored horizontally. onFrame must
 * run before toBitmap, which reads the matrix onFrame fills.
 */
package app.vision.frame;

import android.graphics.Bitmap;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import org.opencv.core.Size;
import org.opencv.core.CvType;
import org.opencv.core.Scalar;

public class FrameProcessor {
    private static final int TARGET_WIDTH = 192;
    private static final int TARGET_HEIGHT = 192;

    private Mat inputFrame;
    private Mat scaledFrame = new Mat();

    public long lastFrameTime;

    public void onFrame(@NonNull byte[] frameData, int width, int height) {
        this.lastFrameTime = SystemClock.elapsedRealtime();

        if (inputFrame == null) {
            // Allocated only on the first frame with height plus half the height rows, so later
            // frames must keep that size; 640x480 gives 720 rows of 640.
            inputFrame = new Mat(height + height / 2, width, CvType.CV_8UC1);
        }
        inputFrame.put(0, 0, frameData);
    }

    public Bitmap toBitmap() {
        Imgproc.cvtColor(inputFrame, scaledFrame, 96, 4);

        int originWidth = scaledFrame.cols();
        int originHeight = scaledFrame.rows();
        // Scale so the longer side fits the target square
        float s = Math.max(originWidth * 1f / TARGET_WIDTH, originHeight * 1f / TARGET_HEIGHT);

        Mat resized = new Mat();
        // A 640x480 converted frame gives s = max(3.33, 2.5) = 3.33 and a 192x144 result.
        Imgproc.resize(scaledFrame, resized, new Size(originWidth / s, originHeight / s));

        Mat dst = new Mat(TARGET_WIDTH, TARGET_HEIGHT, CvType.CV_8UC4, Scalar.all(0.0));
        // Landscape fills the top rows and portrait the left columns; the rest keeps the zero
        // fill.
        Mat roi = originWidth >= originHeight
                ? dst.rowRange(0, resized.rows())
                : dst.colRange(0, resized.cols());
        resized.copyTo(roi);
        Core.flip(dst, dst, 1);

        Bitmap bitmap = Bitmap.createBitmap(dst.cols(), dst.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(dst, bitmap, true);
        resized.release();
        roi.release();
        dst.release();
        return bitmap;
    }
}
