package com.melsanor.componentservice.media.bean;

/**
 * Holds the mixing settings for one audio track; durations and the start point are in whole
 * seconds, as toString prints them.
 */
public class AudioMixParamBean {
    //淡入开关，true 淡入 , false 关闭
    public boolean fadeIn;
    // 淡入时长
    public int fadeInSec;
    // 淡出开关，true 淡出, false 关闭
    public boolean fadeOut;
    // 淡出时长
    public int fadeOutSec;
    // 音量大小
    public float volumeRate;
    // 循环开关，true 循环 , false 关闭
    public boolean loop;
    // 插入时间
    public int startSec;

    @Override
    public String toString() {
        // Multi-line, human-readable dump meant for logs or debugging, not for parsing.
        return "淡入开关=" + fadeIn
                + "\n淡入时长=" + fadeInSec + "s"
                + "\n淡出开关=" + fadeOut
                + "\n淡出时长=" + fadeOutSec + "s"
                + "\n循环开关=" + loop
                + "\n插入时间=" + startSec + "s"
                + "\n音量大小=" + volumeRate;
    }
}
