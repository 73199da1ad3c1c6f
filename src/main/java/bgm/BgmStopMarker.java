package bgm;

/**
 * Sent by the background-music player when playback is stopped.
 */
public class BgmStopMarker {
}
