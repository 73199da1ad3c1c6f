package playback;

/**
 * Load-more hook of a list: asked whether it can load more, then told to load the next page.
 */
public interface PlaybackCallback {
    boolean isActive();

    void onReady();
}
