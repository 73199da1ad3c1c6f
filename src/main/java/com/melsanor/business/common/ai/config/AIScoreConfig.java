package com.melsanor.business.common.ai.config;

import com.library.util.LanguageUtil;

import java.io.Serializable;

/**
 * @description: AI 配置
 */
public class AIScoreConfig implements Serializable {

    // 基础配置
    public Base base;
    // 眼神
    public Dimension eyes;
    // 手势
    public Dimension gesture;
    // 微笑
    public Dimension smile;
    // 流畅度 (google 语音识别评分)  中文
    public Dimension smooth_g_CN;
    // 流畅度 (google 语音识别评分) 英文
    public Dimension smooth_g_EN;
    // 流畅度 (google 语音识别评分) 繁体中文
    public Dimension smooth_g_TW;
    // 流畅度 (google 语音识别评分) 日语
    public Dimension smooth_g_JP;
    // 语速
    public Dimension speed_EN;
    public Dimension speed_CN;
    public Dimension speed_TW;
    public Dimension speed_JP;
    // 音量
    public Dimension volume;
    // 流畅度（语音静音块评分）
    public Smooth smooth_CN;

    /**
     * Falls back to a full score of 5 when no base config is present.
     */
    public float getFullScore() {
        return base != null ? base.fullScore : 5f;
    }

    /**
     * 按当前语言返回 google 流畅度配置.
     *
     * @return 流畅度配置
     */
    public Dimension getSmoothGoogle() {
        // The language is read on every call, so the result follows the current app language. Thai
        // shares the Chinese config, and any unlisted language gets English.
        switch (LanguageUtil.getLanguage()) {
            case Chinese:
            case TH:
                return smooth_g_CN;
            case TW:
                return smooth_g_TW;
            case JP:
                return smooth_g_JP;
            default:
                return smooth_g_EN;

        }
    }

    public Dimension getSpeed() {
        // Same mapping as getSmoothGoogle: Thai uses the Chinese speed config, and unlisted
        // languages fall back to English.
        switch (LanguageUtil.getLanguage()) {
            case Chinese:
            case TH:
                return speed_CN;
            case TW:
                return speed_TW;
            case JP:
                return speed_JP;
            default:
                return speed_EN;

        }
    }
}
