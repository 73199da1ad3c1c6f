/*
 * Immutable, Gson-mapped record of one recognized segment: its word list, start and end
 * timestamps, and fixed text. ASRResult carries one as its wordsGroup.
 */
package com.melsanor.asr.basic;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 识别结果的结构化数据:一个word_infos数组+start&end时间戳+识别内容
 */
public class WordsGroup {

    /**
     * 结构化的段落相关识别信息数组
     */
    @SerializedName("word_infos")
    public final List<WordsInfo> wordInfoList;

    /**
     * 开始结束时间戳
     */
    @SerializedName("start")
    public final long start;
    @SerializedName("end")
    public final long end;

    /**
     * 当前识别片段文本值
     */
    @SerializedName("fixed_text")
    public final String fixedText;


    /**
     * Keeps the caller's list reference as it is, so later changes to that list show through this
     * final field; null is accepted without a check.
     */
    public WordsGroup(List<WordsInfo> wordInfoList, long start, long end, String fixedText) {
        this.wordInfoList = wordInfoList;
        this.start = start;
        this.end = end;
        this.fixedText = fixedText;
    }

    @Override
    public String toString() {
        return "WordsGroup{" +
                "wordInfoList=" + wordInfoList +
                ", start=" + start +
                ", end=" + end +
                ", fixedText='" + fixedText + '\'' +
                '}';
    }
}
