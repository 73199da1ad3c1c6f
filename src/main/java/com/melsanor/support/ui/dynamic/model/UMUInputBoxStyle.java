/*
 * Gson model for an input box, holding the text and placeholder colors, a font size, and the
 * cursor tint color.
 */
package com.melsanor.support.ui.dynamic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An absent key leaves the color strings null and fontSize 0.
 */
public class UMUInputBoxStyle implements Serializable {
    /** 输入框文字颜色 */
    @SerializedName("textColor")
    public String textColor;

    /** 提示文字颜色 */
    @SerializedName("placeholderTextColor")
    public String placeholderTextColor;

    /** 文字字号 */
    @SerializedName("fontSize")
    public int fontSize;

    /** 光标颜色 */
    @SerializedName("tintColor")
    public String tintColor;
}
