/*
 * Gson-mapped holder for a speech recognition reply: top-level status fields plus a list of
 * results, each split into timed tokens. getSpokenResult is the one method with logic, building a
 * single string from a result's tokens. The toString methods nest, since list concatenation calls
 * each element's own toString.
 */
package com.melsanor.asr.service.ami.wrp.basic;

import android.text.TextUtils;

import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;
import com.library.util.StringUtil;

import java.util.List;

import collection.CollectionUtil2;

/**
 * {@link #code} 返回状态码
 * {@link #message} 返回状态信息
 * {@link #text} 类似于utterance的结果
 * {@link #utteranceid} Utterance 编号
 * {@link #results} 返回状态结果
 * */
@SuppressWarnings("all")
public class WrapResult {

    @SerializedName("utteranceid")
    public String utteranceid;
    @SerializedName("text")
    public String text;
    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    /**
     * Gson leaves this null when the key is absent from the JSON, so callers must check before
     * iterating.
     */
    @SerializedName("results")
    public List<ResultsBean> results;

    @Override
    public String toString() {
        return "WrapResult{" +
                "utteranceid='" + utteranceid + '\'' +
                ", text='" + text + '\'' +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", results=" + results +
                '}';
    }

    public static class ResultsBean {

        @SerializedName("confidence")
        public double confidence;
        @SerializedName("starttime")
        public long starttime;
        @SerializedName("endtime")
        public long endtime;
        @SerializedName("rulename")
        public String rulename;
        @SerializedName("text")
        public String text;
        /**
         * Untyped, so Gson fills it with its own generic map and list objects rather than a bean
         * type.
         */
        @SerializedName("tags")
        public List<?> tags;
        @SerializedName("tokens")
        public List<TokensBean> tokens;

        // Joins the spoken form of each token, falling back to the written form
        public String getSpokenResult(){
            // When CollectionUtil2 reports no tokens, the result's own text is returned unchanged,
            // possibly null.
            if(CollectionUtil2.isEmpty(tokens)){ return text; }
            // Null tokens are filtered out first so the mapping lambda never dereferences null.
            // The filtered view is copied into a list, and the lazy transform is consumed once by
            // String.join with no separator. For example, tokens spoken "ten", null, and spoken ""
            // with written "5" give "ten" followed by StringUtil's non-null form of "5".
            return String.join("", Lists.transform(
                    Lists.newArrayList(Collections2.filter(tokens, bean -> bean !=null)),
                    bean -> TextUtils.isEmpty(bean.spoken) ?
                            StringUtil.parseNonNullString(bean.written) : bean.spoken));
        }

        @Override
        public String toString() {
            return "ResultsBean{" +
                    "confidence=" + confidence +
                    ", starttime=" + starttime +
                    ", endtime=" + endtime +
                    ", rulename='" + rulename + '\'' +
                    ", text='" + text + '\'' +
                    ", tokens=" + tokens +
                    ", tags=" + tags +
                    '}';
        }

        /**
         * Each token carries both a written form and a spoken form; getSpokenResult prefers the
         * spoken one.
         */
        public static class TokensBean {

            @SerializedName("written")
            public String written;
            @SerializedName("confidence")
            public double confidence;
            @SerializedName("starttime")
            public long starttime;
            @SerializedName("endtime")
            public long endtime;
            @SerializedName("spoken")
            public String spoken;

            @Override
            public String toString() {
                return "TokensBean{" +
                        "written='" + written + '\'' +
                        ", confidence=" + confidence +
                        ", starttime=" + starttime +
                        ", endtime=" + endtime +
                        ", spoken='" + spoken + '\'' +
                        '}';
            }
        }
    }
}
