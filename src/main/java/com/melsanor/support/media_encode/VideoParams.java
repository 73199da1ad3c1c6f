/*
 * Holds size, bitrate, speed mode and EGL context for a video recording, with setters returning
 * this so calls chain.
 */
package com.melsanor.support.media_encode;

import android.opengl.EGLContext;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.TitledItem;

public class VideoParams extends TitledItem {

    /**
     * 450 * 1024 = 460800 bits per second.
     */
    private int bitrate = 450 * 1024;
    // 速度模式
    private @NonNull SpeedMode speedMode = SpeedMode.MODE_NORMAL;
    // 录制的分辨率
    private int width;
    private int height;
    /* 环境 */
    private @Nullable EGLContext eglContext;

    public int getBitrate() {
        return bitrate;
    }

    public EGLContext getEglContext() {
        return eglContext;
    }

    public SpeedMode getSpeedMode() {
        return speedMode;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public VideoParams setEglContext(EGLContext eglContext) {
        this.eglContext = eglContext;
        return this;
    }

    public VideoParams setSize(int width, int height) {
        // Passing the default means a size below 720p resets the bitrate to 460800.
        return setSizeAndBitrate(width, height, 450 * 1024);
    }

    public VideoParams setSizeAndBitrate(int width, int height, int bitRate) {
        this.width = width;
        this.height = height;
        // Bitrate is replaced only below 1280 * 720 = 921600 pixels; setSizeAndBitrate(1920, 1080,
        // 2000000) keeps the current bitrate, 460800 unless a smaller size set another.
        if (width * height < (1280 * 720)) {
            this.bitrate = bitRate;
        }
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        return "VideoParams: " + width + "x" + height +
                "@" + bitrate +
                " to " + title;
    }
}
