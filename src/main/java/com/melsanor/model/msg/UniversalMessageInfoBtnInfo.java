package com.melsanor.model.msg;

import com.google.gson.annotations.SerializedName;

/**
 * 通用消息 btn_info：按钮文字，网页地址与应用内地址（app_url 优先）
 */
public class UniversalMessageInfoBtnInfo {
    private String text;
    private String url;
    @SerializedName("app_url")
    private String appUrl;

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
