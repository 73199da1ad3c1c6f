/*
 * Gives transport controls over an optional ExoPlayer Player. Each method does nothing or returns
 * a fallback until setPlayer supplies a player. previous restarts the current item, or jumps to
 * the previous one early in playback, and seekTo clamps positions to a known duration.
 */
package app.player;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

public class PlaybackController {
    private Player player;

    private int fastForwardMs = 15000;
    private int rewindMs = 5000;

    private final Timeline.Period period = new Timeline.Period();
    /**
     * Scratch object that previous fills with the current window's details.
     */
    private final Timeline.Window window = new Timeline.Window();


    private void seekToWindow(int windowIndex, long positionMs) {
        if (player != null) {
            player.seekTo(windowIndex, positionMs);
        }
    }
    /**
     * Returns C.TIME_UNSET without a player, whereas getDuration returns 0.
     */
    public long getCurrentPosition() {
        return player != null
                ? player.getCurrentPosition()
                : C.TIME_UNSET;
    }

    public long getDuration() {
        return player != null
                ? player.getDuration()
                : 0;
    }

    /**
     * Counts buffering and ready states as playing when playWhenReady is set; ended or idle never
     * count.
     */
    public boolean isPlaying() {
        return player != null
                && player.getPlaybackState() != Player.STATE_ENDED
                && player.getPlaybackState() != Player.STATE_IDLE
                && player.getPlayWhenReady();
    }

    public boolean isPlayWhenReady() {
        return player != null && player.getPlayWhenReady();
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public void play() {
        if (player != null && !isPlayWhenReady()) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Jumps to the previous item's default position when one exists and either playback is at most
     * 3000 ms in or the current window is live-like and not seekable. Otherwise it restarts the
     * current item. For example, at 2,500 ms with an earlier item it moves back, and at 10,000 ms
     * it seeks to 0.
     */
    public void previous() {
        if (player != null) {
            Timeline timeline = player.getCurrentTimeline();
            if (!timeline.isEmpty()) {
                int windowIndex = player.getCurrentWindowIndex();
                timeline.getWindow(windowIndex, window);
                int previousWindowIndex = player.getPreviousWindowIndex();
                if (previousWindowIndex != C.INDEX_UNSET) {
                    long previousPositionMs = player.getCurrentPosition();
                    if (previousPositionMs <= 3000) {
                        seekToWindow(previousWindowIndex, C.TIME_UNSET);
                        return;
                    } else if (window.isDynamic && !window.isSeekable) {
                        seekToWindow(previousWindowIndex, C.TIME_UNSET);
                        return;
                    }
                }
                seekTo(0);
            }
        }
    }

    public void seekTo(long positionMs) {
        if (player != null) {
            // Without a player getDuration returns 0, but this branch only runs with a player. An
            // unknown duration (C.TIME_UNSET, a large negative value) is not used as a limit, so
            // the position is passed on unclamped.
            long durationMs = getDuration();
            if (durationMs != C.TIME_UNSET && positionMs > durationMs) {
                // For example, a request for 75,000 ms in a 60,000 ms item becomes 60,000.
                positionMs = durationMs;
            }
            seekToWindow(player.getCurrentWindowIndex(), positionMs);
        }
    }

    /**
     * Only stores the reference; no listeners are attached to the player.
     */
    public void setPlayer(Player player) {
        if (this.player == player) {
            return;
        }
        this.player = player;
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

}
