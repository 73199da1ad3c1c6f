package detection;

import pose.PoseResult;

/**
 * Receives each pose the tracking session finds, on the UI thread.
 */
public interface ResultListener {
    void onResult(PoseResult result);
}
