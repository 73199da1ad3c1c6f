/*
 * Immutable, Gson-mapped entry of a word_infos array: one word with its spoken form and its start
 * and end timestamps.
 */
package com.melsanor.asr.basic;

import com.google.gson.annotations.SerializedName;

/**
 * word_infos数组中一项的描述信息
 */
public class WordsInfo {

    /**
     * 开始结束时间戳
     */
    @SerializedName("start")
    public final long start;
    @SerializedName("end")
    public final long end;

    /**
     * 词
     */
    @SerializedName("word")
    public final String word;

    /**
     * Spoken form of word, parallel to the split in ASRResult between result and spokenResult; it
     * is read from the JSON key spoken.
     */
    @SerializedName("spoken")
    public final String spoken;

    /**
     * No null checks are made, so word and spoken may be null.
     */
    public WordsInfo(long start, long end, String word, String spoken) {
        this.start = start;
        this.end = end;
        this.word = word;
        this.spoken = spoken;
    }

    @Override
    public String toString() {
        return "WordsInfo{" +
                "start=" + start +
                ", end=" + end +
                ", word='" + word + '\'' +
                ", spoken='" + spoken + '\'' +
                '}';
    }
}
