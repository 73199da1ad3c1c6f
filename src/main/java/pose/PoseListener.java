package pose;

/**
 * Told each analysed pose, on the UI thread.
 */
public interface PoseListener {
    void onPose(PoseResult pose);
}
