/*
 * Collects recognition word groups in arrival order. Gson writes the list under "sentence_info",
 * and hasData reports whether any group was added.
 */
package com.melsanor.bean.point;

import com.google.gson.annotations.SerializedName;
import com.melsanor.asr.basic.WordsGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 语音识别原始数据
 */
public class AsrObj {
    @SerializedName("sentence_info")
    private final List<WordsGroup> list = new ArrayList<>();

    public void addWordsGroup(WordsGroup wordsGroup) {
        this.list.add(wordsGroup);
    }

    public boolean hasData() {
        return !this.list.isEmpty();
    }

    @Override
    public String toString() {
        return "AsrObj{" +
                "list=" + list +
                '}';
    }
}
