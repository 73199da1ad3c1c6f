/*
 * Gson model for dialog title text, holding a text color string and a font size.
 */
package com.melsanor.support.ui.dynamic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An absent key leaves textColor null and fontSize 0.
 */
public class DialogTitleStyle implements Serializable {
    /** 标题文字颜色 */
    @SerializedName("textColor")
    public String textColor;

    /** 标题文字大小 */
    @SerializedName("fontSize")
    public int fontSize;
}
