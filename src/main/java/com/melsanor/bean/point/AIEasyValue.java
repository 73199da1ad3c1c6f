/*
 * Holds scoring thresholds as strings and two pause lengths as int seconds. Nothing here parses
 * the strings, so their format is set by the code that reads them.
 */
package com.melsanor.bean.point;

public class AIEasyValue {

    /**
     * 音量最小值
     */
    public String volume;
    /**
     * 语速最小值
     */
    public String speed;
    /**
     * 眼睛检测分数合格底线
     */
    public String eyes;
    /**
     * 微笑次数合格底线
     */
    public String smile;
    /**
     * 手势检测分数合格底线
     */
    public String gesture;
    /**
     * 流利度最小值
     */
    public String smooth_google;
    /**
     * 语音内容最小值
     */
    public String text;
    /**
     * 每次录制时长
     */
    public String duration;

    /**
     * 有效停顿秒数
     */
    public int vaild_pause;
    /**
     * 长停顿秒数
     */
    public int long_pause;
}
