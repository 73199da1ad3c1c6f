/*
 * A question with its answer options and related user answers and comments, carrying a hashId
 * drawn from a shared counter. Two instances are equal when their hashIds match or when their
 * questionInfo shares a non-empty questionId or localId4Sort. The label methods read
 * questionInfo.domType, the score and option limits from questionInfo.setup, and the submit count
 * to build localized type strings. JSON reading and writing cover only questionInfo and answerArr.
 */
package com.melsanor.model;

import json.JsonBean;
import json.JsonParser;

import android.content.Context;
import android.text.TextUtils;

import app.resource.LanguageResources;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.util.IdSequence;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 囧囧有神的问题类，存储问题、状态数据
 */
public class QuestionData implements Serializable,JsonBean
{
    private static final long serialVersionUID = 1L;

    public static final String[] CORRECT_PARAMS = {"setup", "extend", "number", "weikeResult",
            "share", "videoResourceInfoE", "questionExplain", "questionPrompt", "scenario_info","userAnswerArrList"};

    public boolean hasKeyFieldsChanged;//有效字段是否变化了
    public TinyRecordActionWrap scenario_info;//配置信息
    public QuestionInfo questionInfo;//问题
    public List<AnswerInfo> answerArr;//回答

    /**
     * Set from the counter in the constructor; simple copies it so the copy stays equal to its
     * source.
     */
    public int hashId;//判断对象相等时用的
    public boolean isUnClickState;//不可以点击
    public List<UserAnswerItem> userAnswerArr;
    public List<Comment> commentsArr;
    public UserAnswer userAnswerArrList;

    /**
     * 题目是否相同的判断
     *
     * @return 题目内容是否相同
     */
    private boolean isEquals(QuestionData q)
    {
        // Either key matches only when both sides have it non-empty, so two questions that both
        // lack ids never match here; a null questionInfo on either side gives false.
        if (q == null || questionInfo == null || q.questionInfo == null)
        {
            return false;
        }

        return (!TextUtils.isEmpty(questionInfo.questionId)
                && !TextUtils.isEmpty(q.questionInfo.questionId)
                && questionInfo.questionId.equals(q.questionInfo.questionId))
                || (!TextUtils.isEmpty(questionInfo.localId4Sort)
                && !TextUtils.isEmpty(q.questionInfo.localId4Sort)
                && questionInfo.localId4Sort.equals(q.questionInfo.localId4Sort));
    }

    public QuestionData()
    {
        // Each new instance takes the counter's current value and then advances it.
        hashId = IdSequence.getCounter().getAndIncrement();
    }

    /**
     * 复制简单信息
     */
    public static QuestionData simple(QuestionData from)
    {
        if (from == null)
        {
            return null;
        }

        // The constructor draws a fresh counter value, which the source's hashId then replaces.
        QuestionData dest = new QuestionData();
        dest.hashId = from.hashId;
        // References are shared, not copied; userAnswerArr, commentsArr, userAnswerArrList and the
        // flags stay at their defaults.
        dest.questionInfo = from.questionInfo;
        dest.scenario_info = from.scenario_info;
        dest.answerArr = from.answerArr;

        return dest;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }

        if (getClass() != o.getClass())
        {
            return false;
        }

        if (o == this)
        {
            return true;
        }

        QuestionData q = (QuestionData) o;

        // A hashId match covers copies made by simple; isEquals covers separate objects that
        // describe the same question.
        return hashId == q.hashId || isEquals(q);
    }

    public String getExaminationTypeString(Context context)
    {
        // questionInfo and its domType must be non-null, because a switch on a null String throws
        // NullPointerException. Types other than the four listed give an empty string.
        String score = getScore();

        String result = "";
        String domType = questionInfo.domType;

        switch (domType)
        {
            case "radio":
                //单选题
                result = LanguageResources.getFormattedString(R.string.examination_single, score);
                break;

            case "checkbox":
                //多选题
                result = LanguageResources.getFormattedString(R.string.examination_multiple_name,
                        score);
                break;

            case "input":
                //填空题
                result = LanguageResources.getFormattedString(R.string.examination_fill_blank, score);
                break;

            case "textarea":
                //问答题
                result = LanguageResources.getFormattedString(R.string.examination_open, score);
                break;
        }

        return result;
    }

    /**
     * 获取最少、最多可回答选项
     *
     * @return int[] 0：下限 1：上限 2：选项总数
     */
    public int[] getLimitOptions()
    {
        // Both bounds are clamped into 0..size, max first and then min, without checking one
        // against the other. Example: four options, limitOptionsMax "3" and limitOptionsMin "5"
        // give min 4, max 3, size 4, an inverted range that getTypeString shows with the generic
        // label. Without setup the range is 0..size.
        int size = answerArr != null ? answerArr.size() : 0;

        int min = 0;
        int max = size;
        if (questionInfo.setup != null)
        {
            if (questionInfo.setup.limitOptionsMax != null)
            {
                max = Math.max(min, Math.min(size, NumberUtil.parseInt(questionInfo.setup.limitOptionsMax)));
            }

            if (questionInfo.setup.limitOptionsMin != null)
            {
                min = Math.max(min, Math.min(size, NumberUtil.parseInt(questionInfo.setup.limitOptionsMin)));
            }
        }

        return new int[]{min, max, size};
    }

    /**
     * 获得题目的分值
     */
    public String getScore()
    {
        // Falls back to "0" when there is no setup; otherwise NumberUtil.getExamScore formats
        // setup.score.
        String score = "0";
        if (questionInfo.setup != null){
            score = NumberUtil.getExamScore(questionInfo.setup.score);
        }

        return score;
    }

    public String getTypeString(Context context)
    {
        String result = "";
        // A positive submit count selects labels that embed the count; zero or below selects plain
        // labels, where checkbox questions also describe their option limits.
        int quesSubmitCount = NumberUtil.parseInt(questionInfo.quesSubmitCount);

        String domType = questionInfo.domType;//问题类型
        if (quesSubmitCount > 0)
        {
            String submitCount = LanguageResources.getPluralFormatted(R.plurals.element_submit_num, quesSubmitCount, String.valueOf(quesSubmitCount));

            switch (domType)
            {
                case "radio":
                    //单选题
                    result = LanguageResources.getFormattedString(R.string.questionnaire_single_new, submitCount);
                    break;

                case "checkbox":
                    //多选题
                    result = LanguageResources.getFormattedString(R.string.questionnaire_multiple_new, submitCount);
                    break;

                case "textarea":
                    //开放题
                    result = LanguageResources.getFormattedString(R.string.questionnaire_open_new, submitCount);
                    break;

                case "number":
                    //数值题
                    result = LanguageResources.getFormattedString(R.string.questionnaire_num_new, submitCount);
                    break;
            }
        }
        else{
            switch (domType)
            {
                case "textarea":
                    //开放题
                    result = LanguageResources.getString(R.string.questionnaire_open);
                    break;

                case "radio":
                    //单选题
                    result = LanguageResources.getString(R.string.questionnaire_single);
                    break;

                case "checkbox":
                    //多选题
                    int[] limitMaxMin = getLimitOptions();
                    int min, max, total;
                    min = limitMaxMin[0];
                    max = limitMaxMin[1];
                    total = limitMaxMin[2];
                    // Falls back to the generic multiple-choice label when there is at most one
                    // option, when either bound is 0 or when the range is inverted. Example: min
                    // 2, max 2 gives the fixed-count label with 2; min 1, max 1 uses
                    // questionnaire_multiple_certain_one; min 1, max 3 gives the range label with
                    // 1 and 3.
                    if (total <= 1 || max == 0 || min == 0 || max < min) {
                        result = LanguageResources.getString(R.string.questionnaire_multiple_name);
                    } else if (max == min) {
                        //【多选题（N道题 <= m道题 <= N道题） => 【多选题（必须选n道题）】
                        result = LanguageResources.getFormattedString(min == 1 ?
                                R.string.questionnaire_multiple_certain_one
                                : R.string.questionnaire_multiple_certain, min);
                    } else {
                        //【多选题（N道题 <= m道题 <= N道题） => 【多选题（选n - n道题）】
                        result = LanguageResources.getFormattedString(R.string.questionnaire_multiple_scope, min, max);
                    }
                    break;

                case "number":
                    //数值题
                    result = LanguageResources.getString(R.string.questionnaire_num);
                    break;

                case "input":
                    result = LanguageResources.getString(R.string.questionnaire_fill_blank);
                    break;
            }
        }

        return result;
    }

    @Override
    public void responseJson(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            // Only questionInfo and answerArr are read; an exception is printed, and a field
            // assigned before the failure keeps its new value.
            questionInfo = JsonParser.parseObject(jo.optJSONObject("questionInfo"), QuestionInfo.class);
            answerArr = JsonParser.parseArray(jo.optJSONArray("answerArr"), AnswerInfo.class);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public String resultJson() {
        return null;
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // questionInfo must be non-null: only JSONException is caught, so a
            // NullPointerException here reaches the caller. The answerArr key is omitted when the
            // list is null.
            jsonObject.put("questionInfo", questionInfo.resultJSONObj());
            if (answerArr != null)
            {
                JSONArray ja_answerArr = new JSONArray();
                for (AnswerInfo answerInfo : answerArr)
                {
                    ja_answerArr.put(answerInfo.resultJSONObj());
                }
                jsonObject.put("answerArr", ja_answerArr);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 同步远程数据到本地
     */
    public void syncWithRemote(QuestionData questionData)
    {
        // Only questionInfo is synchronized; answers, user answers and comments stay as they are.
        // Both this questionInfo and the argument must be non-null.
        questionInfo.syncWithRemote(questionData.questionInfo);
    }
}
