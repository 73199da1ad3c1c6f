package camerastream;

/**
 * How the streaming camera view opens the camera: which lens faces (0 front, 1 back) and whether
 * the preview is drawn.
 */
public class CameraStreamConfig {
    public int facing;
    public boolean previewEnabled;
}
