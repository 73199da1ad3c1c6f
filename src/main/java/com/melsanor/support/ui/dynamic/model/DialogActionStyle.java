/*
 * Gson model for one dialog button's colors, font size, border and corner radius; color values
 * stay raw strings.
 */
package com.melsanor.support.ui.dynamic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Keys missing from the JSON leave String fields null and int fields 0, so a 0 size or width may
 * simply mean unset.
 */
public class DialogActionStyle implements Serializable {
    /** 按钮文字颜色 */
    @SerializedName("textColor")
    public String textColor;

    /** 按钮文字大小 */
    @SerializedName("fontSize")
    public int fontSize;

    /** 按钮边框颜色 */
    @SerializedName("borderColor")
    public String borderColor;

    /** 按钮边框宽度 */
    @SerializedName("borderWidth")
    public int borderWidth;

    /** 按钮背景颜色 */
    @SerializedName("backgroundColor")
    public String backgroundColor;

    /** 按钮选择效果背景颜色 */
    @SerializedName("selectBackgroundColor")
    public String selectBackgroundColor;

    /** 按钮禁用状态背景色 */
    @SerializedName("disabledBackgroundColor")
    public String disabledBackgroundColor;

    /** 按钮圆角 */
    @SerializedName("cornerRadius")
    public int cornerRadius;
}
