package pose;

/**
 * A body key point: position, and in z the detector's confidence for it (0..1).
 */
public class KeyPoint {
    public float x;
    public float y;
    public float z;

    public KeyPoint(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
