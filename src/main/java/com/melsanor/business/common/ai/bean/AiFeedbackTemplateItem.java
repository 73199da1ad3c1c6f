/*
 * Holds one weight per feedback dimension, each wrapped in a content object that may be missing.
 * Gson converts the whole object to and from JSON, and every read of a weight goes through
 * weightOf, so a missing dimension counts as weight 0 in the getters, in isAllDimensionClosed and
 * in roughEquals.
 */
package com.melsanor.business.common.ai.bean;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.Serializable;

/**
 * AI 反馈六个维度（手势、微笑、眼神、流畅度、语速、音量）的权重
 */
public class AiFeedbackTemplateItem implements Serializable {

    private static final int DEFAULT_WEIGHT = 10;

    public AiFeedbackTemplateItemContent gesture;
    public AiFeedbackTemplateItemContent smile;
    public AiFeedbackTemplateItemContent sight;
    public AiFeedbackTemplateItemContent smooth;
    public AiFeedbackTemplateItemContent speed;
    public AiFeedbackTemplateItemContent volume;

    /**
     * 各维度权重都为 10
     */
    public static AiFeedbackTemplateItem getDefault() {
        AiFeedbackTemplateItem item = new AiFeedbackTemplateItem();
        item.gesture = AiFeedbackTemplateItemContent.valueOf(DEFAULT_WEIGHT);
        item.smile = AiFeedbackTemplateItemContent.valueOf(DEFAULT_WEIGHT);
        item.sight = AiFeedbackTemplateItemContent.valueOf(DEFAULT_WEIGHT);
        item.smooth = AiFeedbackTemplateItemContent.valueOf(DEFAULT_WEIGHT);
        item.speed = AiFeedbackTemplateItemContent.valueOf(DEFAULT_WEIGHT);
        item.volume = AiFeedbackTemplateItemContent.valueOf(DEFAULT_WEIGHT);
        return item;
    }

    /**
     * @return 解析失败或为空时为 null
     */
    public static AiFeedbackTemplateItem valueOf(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            // A new Gson per call; malformed text gives null instead of an exception.
            return new Gson().fromJson(json, AiFeedbackTemplateItem.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public String resultJson() {
        // Under Gson's default settings null dimensions are left out of the output, so they read
        // back as null.
        return new Gson().toJson(this);
    }

    private static int weightOf(AiFeedbackTemplateItemContent content) {
        // A missing dimension counts as weight 0, the same as closed.
        return content == null ? 0 : content.weight;
    }

    public int getGestureWeight() {
        return weightOf(gesture);
    }

    public int getSmileWeight() {
        return weightOf(smile);
    }

    public int getSightWeight() {
        return weightOf(sight);
    }

    public int getSmoothWeight() {
        return weightOf(smooth);
    }

    public int getSpeedWeight() {
        return weightOf(speed);
    }

    public int getVolumeWeight() {
        return weightOf(volume);
    }

    /**
     * Also true when every dimension is missing.
     */
    public boolean isAllDimensionClosed() {
        return getGestureWeight() == 0 && getSmileWeight() == 0 && getSightWeight() == 0
                && getSmoothWeight() == 0 && getSpeedWeight() == 0 && getVolumeWeight() == 0;
    }

    /**
     * 各维度权重相同（未设置的维度按 0 计）
     */
    public boolean roughEquals(AiFeedbackTemplateItem other) {
        // Compares weights only, so a missing dimension equals one with weight 0, e.g. gesture
        // null on one side matches gesture weight 0 on the other; a null other gives false.
        return other != null
                && getGestureWeight() == other.getGestureWeight()
                && getSmileWeight() == other.getSmileWeight()
                && getSightWeight() == other.getSightWeight()
                && getSmoothWeight() == other.getSmoothWeight()
                && getSpeedWeight() == other.getSpeedWeight()
                && getVolumeWeight() == other.getVolumeWeight();
    }
}
