package practice.timer;

/**
 * How close the current frame is to the pose template, and the value that counts as matched.
 */
public class ProgressInfo {

    public final float progress;
    public final float threshold;

    public ProgressInfo(float progress, float threshold) {
        this.progress = progress;
        this.threshold = threshold;
    }
}
