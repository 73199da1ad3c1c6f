/*
 * Gson model for scrollable horizontal tabs, with the same five keys as the evenly spaced style
 * but declared as a separate type.
 */
package com.melsanor.support.ui.dynamic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Missing keys leave the color strings null and the sizes 0.
 */
public class HorizontalScrollableStyle implements Serializable {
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
