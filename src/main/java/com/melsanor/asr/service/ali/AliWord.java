package com.melsanor.asr.service.ali;

import com.google.gson.annotations.SerializedName;

/**
 * One word of an Alibaba real-time transcription sentence (payload.words[]): its text and its
 * start/end time in milliseconds.
 */
public class AliWord {
    @SerializedName("text")
    private String text;
    @SerializedName("startTime")
    private long startTime;
    @SerializedName("endTime")
    private long endTime;

    public String getText() {
        return text;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
