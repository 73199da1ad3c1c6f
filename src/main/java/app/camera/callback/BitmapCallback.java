/*
 * Callback that receives a captured Bitmap; the camera engine implements it with an empty body.
 */
package app.camera.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapCaptured(Bitmap bitmap);
}
