package app.camera.state;

/**
 * Whether the camera delivering a frame is open; frames of a closed camera are not encoded.
 */
public enum CameraState {
    OPEN,
    CLOSED
}
