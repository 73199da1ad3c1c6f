/*
 * Gson model for evenly spaced tabs, with a normal and a selected text color and size plus an
 * indicator line color.
 */
package com.melsanor.support.ui.dynamic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Missing keys leave the color strings null and the sizes 0.
 */
public class HorizontalEvenlyStyle implements Serializable {
    /** 文字颜色 */
    @SerializedName("textColor")
    public String textColor;

    /** 文字字号 */
    @SerializedName("fontSize")
    public int fontSize;

    /** 选中状态文字颜色 */
    @SerializedName("selectTextColor")
    public String selectTextColor;

    /** 选中状态文字字号 */
    @SerializedName("selectFontSize")
    public int selectFontSize;

    /** 指示器线条颜色 */
    @SerializedName("indicatorLineColor")
    public String indicatorLineColor;
}
