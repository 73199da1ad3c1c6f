/*
 * Wraps one dimension's weight; valueOf builds a wrapper with the given weight, which
 * AiFeedbackTemplateItem uses for its defaults.
 */
package com.melsanor.business.common.ai.bean;

import java.io.Serializable;

/**
 * AI 反馈中一个维度的设置：权重，0 表示关闭该维度
 */
public class AiFeedbackTemplateItemContent implements Serializable {

    public int weight;

    public static AiFeedbackTemplateItemContent valueOf(int weight) {
        AiFeedbackTemplateItemContent content = new AiFeedbackTemplateItemContent();
        content.weight = weight;
        return content;
    }
}
