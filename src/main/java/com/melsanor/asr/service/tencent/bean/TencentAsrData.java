/*
 * Gson-mapped holders for a recognition response, with an outer envelope of status code, message
 * and voice and message ids, a nested ResultBean for one recognized slice with its timing and
 * text, and WordListBean entries carrying per-word timing and a stable flag. @SerializedName fixes
 * every JSON key, so the Java field names can change without breaking parsing. The toString
 * methods chain into the nested beans, so logging the envelope prints the whole tree.
 */
package com.melsanor.asr.service.tencent.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TencentAsrData {

    /**
     * Gson leaves primitive fields at 0 when their key is absent, so a missing code looks the same
     * as a literal 0.
     */
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("voice_id")
    public String voiceId;
    @SerializedName("message_id")
    public String messageId;
    @SerializedName("result")
    public ResultBean result;

    @Override
    public String toString() {
        // A null result or word list is printed as "null" by string concatenation, so logging a
        // partial response does not throw.
        return "TencentAsrData{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", voiceId='" + voiceId + '\'' +
                ", messageId='" + messageId + '\'' +
                ", result=" + result +
                '}';
    }

    public static class ResultBean {

        @SerializedName("slice_type")
        public int sliceType;
        @SerializedName("index")
        public int index;
        @SerializedName("start_time")
        public int startTime;
        @SerializedName("end_time")
        public int endTime;
        @SerializedName("voice_text_str")
        public String voiceTextStr;
        @SerializedName("word_size")
        public int wordSize;
        /**
         * Declared as Object, so Gson fills it with whatever JSON shape arrives, such as a map,
         * list, number or string.
         */
        @SerializedName("emotion_type")
        public Object emotionType;
        /**
         * Stays null when the response has no word_list key, so callers must check before
         * iterating.
         */
        @SerializedName("word_list")
        public List<WordListBean> wordList;

        @Override
        public String toString() {
            return "ResultBean{" +
                    "sliceType=" + sliceType +
                    ", index=" + index +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", voiceTextStr='" + voiceTextStr + '\'' +
                    ", wordSize=" + wordSize +
                    ", emotionType=" + emotionType +
                    ", wordList=" + wordList +
                    '}';
        }

        public static class WordListBean {

            @SerializedName("word")
            public String word;
            @SerializedName("start_time")
            public int startTime;
            @SerializedName("end_time")
            public int endTime;
            @SerializedName("stable_flag")
            public int stableFlag;

            @Override
            public String toString() {
                return "WordListBean{" +
                        "word='" + word + '\'' +
                        ", startTime=" + startTime +
                        ", endTime=" + endTime +
                        ", stableFlag=" + stableFlag +
                        '}';
            }
        }
    }
}
