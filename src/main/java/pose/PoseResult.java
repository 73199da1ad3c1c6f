package pose;

/**
 * One analysed frame: the key point values (x, y, confidence per point), whether they form a
 * usable pose, and when the frame was taken.
 */
public class PoseResult {
    public final float[] points;
    public final boolean valid;
    public final long timestamp;

    public PoseResult(float[] points, boolean valid, long timestamp) {
        this.points = points;
        this.valid = valid;
        this.timestamp = timestamp;
    }
}
