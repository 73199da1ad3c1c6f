/*
 * Mutable audio conversion settings with defaults: 44100 Hz in and out, two channels, rates 16 in,
 * 96 out.
 */
package com.melsanor.componentservice.media.bean;

public class ConvertedParamBean {
    //输入文件采样率
    public int inSampleRate = 44100;
    //通道
    public int channel = 2;
    //输入文件码率
    public int inBitRate = 16;
    //输出文件采样率
    public int outSampleRate = 44100;
    //输出文件码率
    public int outBitRate = 96;
    //质量
    public int quality = 7;
}
