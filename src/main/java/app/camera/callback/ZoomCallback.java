/*
 * Reports a new zoom ratio as a float; the camera engine implements it with an empty body.
 */
package app.camera.callback;

public interface ZoomCallback {
    void onZoomChanged(float ratio);
}
