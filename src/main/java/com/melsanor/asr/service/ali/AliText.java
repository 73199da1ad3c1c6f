/*
 * Carries one transcriber callback's JSON message and whether the result is final.
 */
package com.melsanor.asr.service.ali;

/**
 * <pre>
 * 阿里语音识别回调的文本
 * </pre>
 */
public class AliText {

    public final String msg;
    public final boolean isFinal;

    public AliText(String msg, boolean isFinal) {
        this.msg = msg;
        this.isFinal = isFinal;
    }
}
