package capture;

import android.graphics.Bitmap;

/**
 * Receives a still picture taken from the camera preview; null when the capture failed.
 */
public interface ImageCaptureListener {
    void onImageCaptured(Bitmap bitmap);
}
