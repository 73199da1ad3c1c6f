package practice.timer;

import app.request.CompleteCallback;

/**
 * Callback for timer completion or timeout.
 */
public interface TimerCallback extends CompleteCallback {
    /**
     * Called when the timeout passes before progress reaches the threshold.
     */
    void onTimeout();
}
