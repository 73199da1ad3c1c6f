package com.melsanor.support.media_encode;

import android.media.AudioFormat;

import app.model.TitledItem;

public class AudioParams extends TitledItem {
    /**
     * Static and overwritten by every setHighQuality call, so all instances share the last chosen
     * values.
     */
    public static int frameSize = 1024;
    public static int frameInterval = 25;

    private String label;
    private SpeedMode speedMode;
    private int sampleRate;
    private int channelConfig;
    private int bitrate;
    private int channelCount;
    private volatile boolean highQuality = true;

    private long timestamp;
    private boolean mirrored;
    /** Seconds; 0 records without a limit. */
    private int maxDuration;

    public AudioParams() {
        this(true);
    }

    /**
     * Constructor defaults all fields through setHighQuality.
     */
    public AudioParams(final boolean highQuality) {
        setHighQuality(highQuality);
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getChannelConfig() {
        return channelConfig;
    }

    public String getLabel() {
        return label;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public SpeedMode getSpeedMode() {
        return speedMode;
    }

    public boolean isHighQuality() {
        return highQuality;
    }

    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }

    /** Kept with the audio of a mirrored video recording, so both halves describe the same take. */
    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int seconds) {
        this.maxDuration = seconds;
    }

    /** The recording goes to a new file in dir, named by the current time. */
    public void setOutputDir(String dir) {
        this.title = dir + java.io.File.separator + "REC_" + System.currentTimeMillis() + ".m4a";
    }

    public void setHighQuality(boolean highQuality) {
        this.highQuality = highQuality;

        // The high-quality preset uses the lower sample rate (16000) and bitrate; it records mono
        // input and reports one channel.
        if (highQuality) {
            sampleRate = 16000;
            speedMode = SpeedMode.MODE_NORMAL;
            channelConfig = AudioFormat.CHANNEL_IN_MONO;
            bitrate = 48000;
            channelCount = 1;
            frameSize = 640;
            frameInterval = 2;
        } else {
            sampleRate = 44100;
            speedMode = SpeedMode.MODE_NORMAL;
            channelConfig = AudioFormat.CHANNEL_IN_STEREO;
            bitrate = 96000;
            channelCount = 2;
            frameSize = 1024;
            frameInterval = 25;
        }
    }

    @Override
    public String toString() {
        return "AudioParams: " + sampleRate + "x" + channelConfig + "@" + bitrate + " to " + title;
    }
}
