package listener;

/**
 * Gets the playback position on every progress tick of the player controls.
 */
public interface PlayProgressListener {

    void onProgress(long playProgress);
}
