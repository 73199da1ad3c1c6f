/*
 * Gson model for dialog body text, holding a text color string and a font size.
 */
package com.melsanor.support.ui.dynamic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An absent key leaves textColor null and fontSize 0.
 */
public class DialogContentStyle implements Serializable {
    /** 内容文字颜色 */
    @SerializedName("textColor")
    public String textColor;

    /** 内容文字大小 */
    @SerializedName("fontSize")
    public int fontSize;
}
