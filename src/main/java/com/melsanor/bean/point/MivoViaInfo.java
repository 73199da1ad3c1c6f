package com.melsanor.bean.point;

import java.io.Serializable;

/**
 * des: 视频总体信息
 */

public class MivoViaInfo implements Serializable {

    /**
     * 录屏最小间隔时间
     */
    private float intervalTimeMs;

    /**
     * 视频大小
     */
    private int width;
    private int height;

    /**
     * 视频时长
     */
    private float duration;

    /**
     * 视频地址
     */
    private String url;

    /**
     * Number of sampling points; a 30 s duration with intervalTimeMs 500 gives 60, the duration
     * being converted to milliseconds, and an interval of 0 gives Integer.MAX_VALUE.
     */
    public int getDotTotal() {
        return (int) (getDuration() * 1000 / intervalTimeMs);
    }

    public float getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public float getIntervalTimeMs() {
        return intervalTimeMs;
    }

    /**
     * Assumes duration is in seconds: 90 gives 1.5.
     */
    public float getTotalMinute() {
        return duration / 60;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIntervalTimeMs(float intervalTimeMs) {
        this.intervalTimeMs = intervalTimeMs;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
