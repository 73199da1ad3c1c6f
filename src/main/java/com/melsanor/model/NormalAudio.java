/*
 * Common contract for audio items: a file path setter, a voice URL getter and a duration getter.
 */
package com.melsanor.model;

/**
 * 一般的音频类
 */
public interface NormalAudio {
    void setFilePath(String file);
    String getVoiceUrl();
    long getDuration();
}
