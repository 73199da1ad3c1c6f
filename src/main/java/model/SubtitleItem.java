package model;

/**
 * One subtitle line and the span of playback (ms) it is shown for; null text shows nothing.
 */
public class SubtitleItem {
    public final long startMs;
    public final long endMs;
    public final String text;

    public SubtitleItem(long startMs, long endMs, String text) {
        this.startMs = startMs;
        this.endMs = endMs;
        this.text = text;
    }
}
