package bgm.model;

/**
 * Sent by the background-music player when playback starts or resumes.
 */
public class PlaybackStartEvent {
}
