/*
 * Gson-filled card part of a universal message, exposing title and content text, image, web and
 * app links through getters.
 */
package com.melsanor.model.msg;

import com.google.gson.annotations.SerializedName;
import com.library.util.NumberUtil;

/**
 * 通用消息card_info信息
 *
 */
public class UniversalMessageInfoCardInfo {
    private UniversalMessageInfoText title;
    private UniversalMessageInfoText content;
    private String img;
    @SerializedName("img_type")
    private String imgType;
    private String url;

    @SerializedName("app_url")
    private String appUrl;

    public UniversalMessageInfoText getTitle() {
        return title;
    }

    public UniversalMessageInfoText getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    /**
     * img_type arrives as a string; isIcon is true only when it parses to 1.
     */
    public boolean isIcon() {
        return NumberUtil.parseInt(imgType) == 1;
    }

    public String getUrl() {
        return url;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
