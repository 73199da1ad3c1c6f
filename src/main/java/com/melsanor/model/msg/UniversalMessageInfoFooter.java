/*
 * Footer of a universal message, mapped by Gson from the text, url and color keys into public
 * strings.
 */
package com.melsanor.model.msg;

import com.google.gson.annotations.SerializedName;

/**
 * 通用消息foot_info信息
 *
 */
public class UniversalMessageInfoFooter {
    @SerializedName("text")
    public String text;
    @SerializedName("url")
    public String url;
    @SerializedName("color")
    public String color;
}
