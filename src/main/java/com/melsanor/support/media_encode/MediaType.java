/*
 * Distinguishes audio from video in RecordInfo and in the encoder's per-track callbacks.
 */
package com.melsanor.support.media_encode;

public enum MediaType {
    /**
     * 音频
     */
    AUDIO,

    /**
     * 视频
     */
    VIDEO
}
