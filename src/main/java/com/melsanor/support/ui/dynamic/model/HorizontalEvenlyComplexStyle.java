/*
 * Gson model for the complex evenly spaced tab style, with title and hint text colors and sizes
 * plus an indicator line color.
 */
package com.melsanor.support.ui.dynamic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Missing keys leave the color strings null and the sizes 0.
 */
public class HorizontalEvenlyComplexStyle implements Serializable {
    /** 主标题颜色 */
    @SerializedName("textColor")
    public String textColor;

    /** 主标题字号 */
    @SerializedName("fontSize")
    public int fontSize;

    /** 提示文字颜色 */
    @SerializedName("hintTextColor")
    public String hintTextColor;

    /** 提示文字字号 */
    @SerializedName("hintFontSize")
    public int hintFontSize;

    /** 指示器线条 */
    @SerializedName("indicatorLineColor")
    public String indicatorLineColor;
}
