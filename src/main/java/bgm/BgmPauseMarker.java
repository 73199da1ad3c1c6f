package bgm;

/**
 * Sent by the background-music player when playback is paused.
 */
public class BgmPauseMarker {
}
