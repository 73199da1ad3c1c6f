/*
 * Gson model for an outlined button, holding text, background and border color strings for the
 * normal, selected and disabled states plus a border width and a corner radius.
 */
package com.melsanor.support.ui.dynamic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * There is no serialVersionUID, so the serialized form depends on the class's shape; a missing
 * borderWidth or cornerRadius reads as 0.
 */
public class StrokeButtonStyle implements Serializable {
    /** 文字颜色 */
    @SerializedName("textColor")
    public String textColor;

    /** 背景颜色 */
    @SerializedName("backgroundColor")
    public String backgroundColor;

    /** 禁用状态背景色 */
    @SerializedName("disabledBackgroundColor")
    public String disabledBackgroundColor;

    /** 选中状态文字颜色 */
    @SerializedName("selectTextColor")
    public String selectTextColor;

    /** 禁用状态文字颜色 */
    @SerializedName("disabledTextColor")
    public String disabledTextColor;

    /** 选中状态背景色 */
    @SerializedName("selectBackgroundColor")
    public String selectBackgroundColor;

    /** 边框颜色 */
    @SerializedName("borderColor")
    public String borderColor;

    /** 禁用状态边框颜色 */
    @SerializedName("disabledBorderColor")
    public String disabledBorderColor;

    /** 边框宽度 */
    @SerializedName("borderWidth")
    public int borderWidth;

    /** 圆角 */
    @SerializedName("cornerRadius")
    public int cornerRadius;
}
