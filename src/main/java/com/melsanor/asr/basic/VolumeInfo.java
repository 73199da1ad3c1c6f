/*
 * Immutable pair of volume level and timestamp, with Gson field names value and time for JSON
 * mapping.
 */
package com.melsanor.asr.basic;

import com.google.gson.annotations.SerializedName;

/**
 * 语音音量信息
 */
public class VolumeInfo {

    /**
     * 语音音量大小
     */
    @SerializedName("value")
    public final long value;
    /**
     * 时间戳
     */
    @SerializedName("time")
    public final long time;

    /**
     * Both fields are final, so they are set only here.
     */
    public VolumeInfo(long value, long time) {
        this.value = value;
        this.time = time;
    }

    @Override
    public String toString() {
        return "VolumeInfo{" +
                "value=" + value +
                ", time=" + time +
                '}';
    }
}
