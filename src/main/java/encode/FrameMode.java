package encode;

/**
 * Tells the encoder whether a frame comes from a live camera or stands in while the camera is
 * unavailable.
 */
public enum FrameMode {
    CAMERA_AVAILABLE,
    CAMERA_UNAVAILABLE
}
