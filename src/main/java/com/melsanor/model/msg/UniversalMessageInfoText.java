package com.melsanor.model.msg;

import com.google.gson.annotations.SerializedName;

/**
 * 通用消息中的一段文字及其样式：颜色（如 "#FF3B30"）、字号（"small" 为小字）、字重（"bold" 为粗体）
 */
public class UniversalMessageInfoText {
    private String text;
    private String color;
    @SerializedName("font_size")
    private String fontSize;
    @SerializedName("font_weight")
    private String fontWeight;

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }

    public boolean isSmall() {
        return "small".equals(fontSize);
    }

    public boolean isBold() {
        return "bold".equals(fontWeight);
    }
}
