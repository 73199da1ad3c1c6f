package app.callbacks;

// start 与 success/fail 回调
public interface StartCallback extends ResultCallback {
    /**
     * Adds a start notice before the success or failure result.
     */
    void onStart();
}
