/*
 * One speech-recognition segment: recognized text, unadjusted spoken text, begin and end times, an
 * index key and a sentence-end flag. equals compares the key alone, so two results for the same
 * key but with different text are equal, e.g. when a list looks up or removes an entry.
 */
package com.melsanor.bean.point;

import android.text.TextUtils;

import com.library.util.StringUtil;

import java.io.Serializable;

public class AIFeatureSpeech extends AIFeatureTime implements Serializable {
    /**
     * 从原始声音识别返回的语音文字
     */
    public String text;

    /**
     * 未被自动替换调整时的text文本，统计字数请使用{@link #getTextForWordsCount()}
     */
    public String spokenText;

    /**
     * 本句识别结果的开始时间
     */
    public long beginTime;

    /**
     * 本句识别结果的结束时间
     */
    public long endTime;

    /**
     * 本句识别结果的索引
     */
    public int key;

    /**
     * 标志返回的该段是否为一句结束
     */
    public boolean isSentence;

    @Override
    public boolean equals(Object o) {

        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        if (o == this) return true;
        AIFeatureSpeech converted = (AIFeatureSpeech) o;
        return converted.key == this.key;
    }

    /**
     * 只是一段段文本统计用
     */
    public String getTextForWordsCount() {
        // Prefers spokenText when it is non-empty; otherwise it uses text through
        // StringUtil.parseNonNullString. For example, spokenText "" with text "hi" yields "hi".
        return TextUtils.isEmpty(spokenText) ? StringUtil.parseNonNullString(text) : spokenText;
    }

    @Override
    public String toString() {
        return "AIFeatureSpeech{" +
                "text='" + text + '\'' +
                ", spokenText='" + spokenText + '\'' +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", key=" + key +
                ", isSentence=" + isSentence +
                ", time=" + time +
                '}';
    }
}
