/*
 * Holds one expressive homework's settings: an AI feedback template object and a separate template
 * id (default "-1"), a full mark score (default 100), a minimum submission score with its own
 * on/off flag, and an AI addition flag that starts on. Apart from toString, which prints all six
 * fields, the only logic is cleanAiFeedbackWithSpeakerMode. That method changes the held template
 * object in place rather than replacing it.
 */
package com.melsanor.activity.session.normal.edit.homework.expressive.bean;

import com.melsanor.business.common.ai.bean.AiFeedbackTemplateItem;

import java.io.Serializable;

/**
 * 作业设置位
 *
 */
public class HomeworkExpressiveSetupBean implements Serializable {

    /**
     * ai 模版
     */
    private AiFeedbackTemplateItem aiFeedbackTemplateItem = AiFeedbackTemplateItem.getDefault();

    /**
     * Ai 模版id
     */
    private String aiFeedbackTemplateId = "-1";

    /**
     * 满分分数 默认100
     */
    private int fullMarkScore = 100;

    /**
     * 是否限制最低提交分数
     */
    private boolean isSetLowestSubLimit;

    /**
     * 最低提交分数
     */
    private int minSubmitScore;

    /**
     * AI附加评分
     */
    private boolean openAIAdditionFun = true;

    /**
     * The id and the template item are stored separately, and no setter keeps them in step, so
     * setting one leaves the other as it was.
     */
    public String getAiFeedbackTemplateId() {
        return aiFeedbackTemplateId;
    }

    public AiFeedbackTemplateItem getAiFeedbackTemplateItem() {
        return aiFeedbackTemplateItem;
    }

    public int getFullMarkScore() {
        return fullMarkScore;
    }

    public int getMinSubmitScore() {
        return minSubmitScore;
    }

    public boolean isOpenAIAdditionFun() {
        return openAIAdditionFun;
    }

    public boolean isSetLowestSubLimit() {
        return isSetLowestSubLimit;
    }

    public void setAiFeedbackTemplateId(String aiFeedbackTemplateId) {
        this.aiFeedbackTemplateId = aiFeedbackTemplateId;
    }

    public void setAiFeedbackTemplateItem(AiFeedbackTemplateItem aiFeedbackTemplateItem) {
        this.aiFeedbackTemplateItem = aiFeedbackTemplateItem;
    }

    public void setFullMarkScore(int fullMarkScore) {
        this.fullMarkScore = fullMarkScore;
    }

    /**
     * This writes isSetLowestSubLimit only; minSubmitScore is kept whatever the flag says.
     */
    public void setLowestSubLimit(boolean setLowestSubLimit) {
        isSetLowestSubLimit = setLowestSubLimit;
    }

    public void setMinSubmitScore(int minSubmitScore) {
        this.minSubmitScore = minSubmitScore;
    }

    public void setOpenAIAdditionFun(boolean openAIAdditionFun) {
        this.openAIAdditionFun = openAIAdditionFun;
    }

    @Override
    public String toString() {
        return "HomeworkExpressiveSetupBean{" +
            "aiFeedbackTemplateItem=" + aiFeedbackTemplateItem +
            ", aiFeedbackTemplateId='" + aiFeedbackTemplateId + '\'' +
            ", fullMarkScore=" + fullMarkScore +
            ", isSetLowestSubLimit=" + isSetLowestSubLimit +
            ", minSubmitScore=" + minSubmitScore +
            ", openAIAdditionFun=" + openAIAdditionFun +
            '}';
    }

    /**
     * 切换说话模式后 清空多得 feedback 只保留单独 content
     */
    public void cleanAiFeedbackWithSpeakerMode(int speakerMode) {

        // Only speakerMode 1 nulls sight, smile and gesture, and any other value leaves the
        // template untouched. The item must be non-null here. Because the object is changed in
        // place, every other holder of the same reference sees the fields cleared.
        if (speakerMode == 1) {
            aiFeedbackTemplateItem.sight = null;
            aiFeedbackTemplateItem.smile = null;
            aiFeedbackTemplateItem.gesture = null;
        }

    }
}
