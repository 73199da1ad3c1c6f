/*
 * Notification that RecordEngine sends after it hands the camera texture to the preview.
 */
package app.recording;

public interface CameraTextureReadyListener {
    void onCameraTextureReady();
}
