/*
 * Mutable holder for one recognition result as handed to ASRResultCallback. It carries a sequence
 * index, whether the text is final or interim, the recognized and spoken text, per-word detail in
 * a WordsGroup, and start and end timestamps in milliseconds. The text getters pass the stored
 * strings through StringUtil.parseNonNullString rather than returning the fields directly.
 */
package com.melsanor.asr.basic;

import androidx.annotation.NonNull;

import com.library.util.StringUtil;

public class ASRResult {

    /**
     * 语音识别流水号，开始时为0, 然后自增；为-1时表示无效
     */
    private int index = -1;

    /**
     * 语音识别结果类型: true:识别结束,返回最终结果, false:识别中,返回中间结果
     */
    private boolean isFinal;

    /**
     * 语音识别结果
     */
    private String result;
    /**
     * Spoken form of the recognized text, stored alongside result and read back through the same
     * StringUtil.parseNonNullString conversion.
     */
    private String spokenResult;

    /**
     * 当前语音段落识别结果相关内容构成的一个描述对象:详细见{@link WordsGroup}
     */
    private WordsGroup wordsGroup;

    /**
     * 开始结束时间戳
     * 开始时间,Long类型(ms)
     * 结束时间,Long类型(ms)
     */
    private long startTime;
    private long endTime;

    public long getEndTime() {
        return endTime;
    }

    public int getIndex() {
        return index;
    }

    public String getResult() {
        return StringUtil.parseNonNullString(result);
    }

    public String getSpokenResult() {
        return StringUtil.parseNonNullString(spokenResult);
    }

    public long getStartTime() {
        return startTime;
    }

    public WordsGroup getWordsGroup() {
        return wordsGroup;
    }

    public boolean isFinal() {
        return isFinal;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFinal(boolean aFinal) {
        isFinal = aFinal;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setResult(@NonNull String result) {
        this.result = result;
    }

    public void setSpokenResult(@NonNull String spokenResult) {
        this.spokenResult = spokenResult;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setWordsGroup(WordsGroup wordsGroup) {
        this.wordsGroup = wordsGroup;
    }

    @Override
    public String toString() {
        // Prints the raw fields, not the getter output, so an unset result or spokenResult shows
        // as null; wordsGroup is left out.
        return "ASRResult{" +
                "index=" + index +
                ", isFinal=" + isFinal +
                ", result='" + result +
                ", spokenResult='" + spokenResult + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
