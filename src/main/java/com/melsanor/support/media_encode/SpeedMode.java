package com.melsanor.support.media_encode;

/**
 * Playback speed a recording is encoded for: the recorded media is played back this many times
 * faster (below 1 slower) than it was captured.
 */
public enum SpeedMode {
    MODE_EXTRA_SLOW(1 / 3f),
    MODE_SLOW(0.5f),
    MODE_NORMAL(1f),
    MODE_FAST(2f),
    MODE_EXTRA_FAST(3f);

    private final float speed;

    SpeedMode(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }
}
