/*
 * Builds display strings for the weighted dimensions of an AI feedback template, with one string
 * for each dimension that is present. Each string is the localized dimension label, a space, then
 * that dimension's weight, in the fixed order smile, sight, gesture, volume, speed, smooth.
 */
package com.melsanor.activity.session.normal.edit.util;

import androidx.annotation.NonNull;

import app.resource.LanguageResources;

import com.melsanor.R;
import com.melsanor.business.common.ai.bean.AiFeedbackTemplateItem;

import java.util.ArrayList;

/**
 * AI Feedback 的维度文案提供者。
 * 数据源作为入参传入，本类只做纯文本映射。
 */
public class AiFeedbackDimensions {

    /**
     * Returns between zero and six entries. A null template, or one whose dimensions are all null,
     * yields an empty list rather than null.
     */
    public static ArrayList<String> getDimensionWeightTexts(@NonNull AiFeedbackTemplateItem eyeSmileWeight) {
        ArrayList<String> weightTexts = new ArrayList<>();
        if (eyeSmileWeight != null) {
            if (eyeSmileWeight.smile != null) {
                // A smile dimension with weight 30 becomes the smile label followed by " 30".
                // Absent dimensions are skipped, so a list position does not stand for a fixed
                // dimension.
                weightTexts.add(new StringBuffer().append(LanguageResources.getString(R.string.ai_feedback_dimension_smile)).append(" ").append(eyeSmileWeight.smile.weight).toString());
            }
            if (eyeSmileWeight.sight != null) {
                weightTexts.add(new StringBuffer().append(LanguageResources.getString(R.string.ai_feedback_dimension_sight)).append(" ").append(eyeSmileWeight.sight.weight).toString());
            }
            if (eyeSmileWeight.gesture != null) {
                weightTexts.add(new StringBuffer().append(LanguageResources.getString(R.string.ai_feedback_dimension_gesture)).append(" ").append(eyeSmileWeight.gesture.weight).toString());
            }
            if (eyeSmileWeight.volume != null) {
                weightTexts.add(new StringBuffer().append(LanguageResources.getString(R.string.ai_feedback_dimension_volume)).append(" ").append(eyeSmileWeight.volume.weight).toString());
            }
            if (eyeSmileWeight.speed != null) {
                weightTexts.add(new StringBuffer().append(LanguageResources.getString(R.string.ai_feedback_dimension_speed)).append(" ").append(eyeSmileWeight.speed.weight).toString());
            }
            if (eyeSmileWeight.smooth != null) {
                weightTexts.add(new StringBuffer().append(LanguageResources.getString(R.string.ai_feedback_dimension_smooth)).append(" ").append(eyeSmileWeight.smooth.weight).toString());
            }
        }
        return weightTexts;
    }

}
