/*
 * Adds null-guarded wrappers over the inherited playerControl for play, pause, stop and position
 * queries, plus setters for autoPlay and uriString.
 */
package com.melsanor.view.player;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.util.WifiTipHelper;

import exo.VideoUIType;
import exo.ui.R;

/**
 * A video player using the small control layout. The WiFi data warning is shown only on the first
 * startPlaybackWithDataWarning call.
 */
public class VideoActionPlayer extends VideoMediaPlayer {
    /**
     * Cleared only by a call made while playerControl exists, so a call without a control leaves
     * the warning pending.
     */
    private boolean firstPlay = true;

    public VideoActionPlayer(@NonNull Context context, VideoUIType uiType) {
        super(context, R.layout.custom_exo_player_control_view_small, uiType);
    }

    public VideoActionPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean autoPlay;
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * The inherited uriString is also the value the WiFi warning receives on first play.
     */
    public void setUriString(String uriString) {
        this.uriString = uriString;
    }

    @Override
    public boolean isPlayingOrBuffering() {
        return super.isPlayingOrBuffering();
    }

    public void pausePlayback2() {
        if (playerControl != null) {
            playerControl.pause();
        }
    }

    public void startPlaybackWithDataWarning() {
        if (playerControl != null) {
            if (firstPlay) {
                firstPlay = false;
                WifiTipHelper.showWifiDataWarning(getContext(), uriString);
            }
            playerControl.play();
        }
    }

    /**
     * Delegates to the inherited release.
     */
    public void resetPlayer2() {
        release();
    }

    public void releasePlayer() {
        if (playerControl != null) {
            playerControl.stop();
        }
    }

    /**
     * Both getters return 0 when no control exists, so callers cannot tell a missing player from
     * position 0.
     */
    public long getCurrentPosition() {
        if (playerControl != null) {
            return playerControl.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        if (playerControl != null) {
            return playerControl.getDuration();
        }
        return 0;
    }
}
